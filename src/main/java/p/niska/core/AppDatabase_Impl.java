package p.niska.core;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.DatabaseSchemaCallback;
import app.core.SwitchedHolder;
import app.core.ThrottleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

	public volatile SwitchedHolder scanDao;


	@Override
	protected final InvalidationTracker createInvalidationTracker() {
		HashMap hashMap = new HashMap(0);
		HashMap hashMap2 = new HashMap(0);
		return new InvalidationTracker(this, hashMap, hashMap2, "sytetix_scan_records");
	}


	@Override
	protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration roomConfiguration) {
		// Builds the open helper from the configuration's context and name, with the schema
		// callback attached.
		RoomOpenHelper roomOpenCallback = new RoomOpenHelper(roomConfiguration, new DatabaseSchemaCallback(this), "c350c8e2e1a2fb260b8b67cd28d04ec9", "edcb9fa5ca60c853166435f06f08e0c4");
		Context context = roomConfiguration.context;
		String str = roomConfiguration.name;
		SupportSQLiteOpenHelper.Configuration supportSQLiteOpenHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(roomOpenCallback).build();
		return roomConfiguration.sqliteOpenHelperFactory.create(supportSQLiteOpenHelperConfiguration);
	}


	// Room 2.3 has no auto-migrations and does not call this.
	public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
		ArrayList arrayList = new ArrayList();
		// Always returns one fresh ThrottleHolder; the map argument is not read.
		arrayList.add(new ThrottleHolder());
		return arrayList;
	}


	public final Set getRequiredAutoMigrationSpecs() {
		return new HashSet();
	}


	@Override
	protected final Map getRequiredTypeConverters() {
		HashMap hashMap = new HashMap();
		// SwitchedHolder is registered with an empty list of further types.
		hashMap.put(SwitchedHolder.class, Collections.emptyList());
		return hashMap;
	}


	@Override
	public final void clearAllTables() {
		assertNotMainThread();
		SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
		try {
			beginTransaction();
			db.execSQL("DELETE FROM `sytetix_scan_records`");
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}


	@Override
	public final SwitchedHolder getScanDao() {
		SwitchedHolder scanDao;
		// Lock-free fast path; the field is volatile, so a holder published by another thread is
		// seen fully built.
		if (this.scanDao != null) {
			return this.scanDao;
		}
		synchronized (this) {
			try {
				// Checked again under the lock so that concurrent first callers end up sharing one
				// instance.
				if (this.scanDao == null) {
					this.scanDao = new SwitchedHolder(this);
				}
				scanDao = this.scanDao;
			} catch (Throwable th) {
				throw th;
			}
		}
		return scanDao;
	}
}
