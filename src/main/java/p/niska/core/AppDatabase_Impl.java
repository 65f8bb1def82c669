package p.niska.core;

import android.content.Context;

import room.schema.a_2;

import f3.e_2;
import f3.m;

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

import k3.b_2;

public final class AppDatabase_Impl extends AppDatabase {

	public volatile SwitchedHolder scanDao;


	@Override
	public final m c() {
		HashMap hashMap = new HashMap(0);
		HashMap hashMap2 = new HashMap(0);
		return new m(this, hashMap, hashMap2, "sytetix_scan_records");
	}


	@Override
	public final b_2 d(e_2 roomConfiguration) {
		// Builds the open helper from the configuration's context and name, with the schema
		// callback attached.
		a_2 roomOpenCallback = new a_2(roomConfiguration, new DatabaseSchemaCallback(this), "c350c8e2e1a2fb260b8b67cd28d04ec9", "edcb9fa5ca60c853166435f06f08e0c4");
		Context context = roomConfiguration.a;
		String str = roomConfiguration.b;
		qd.f_2 supportSQLiteOpenHelperConfiguration = new qd.f_2(context, str, roomOpenCallback);
		return roomConfiguration.c.i(supportSQLiteOpenHelperConfiguration);
	}


	@Override
	public final List e(LinkedHashMap linkedHashMap) {
		ArrayList arrayList = new ArrayList();
		// Always returns one fresh ThrottleHolder; the map argument is not read.
		arrayList.add(new ThrottleHolder());
		return arrayList;
	}


	@Override
	public final Set g() {
		return new HashSet();
	}


	@Override
	public final Map h() {
		HashMap hashMap = new HashMap();
		// SwitchedHolder is registered with an empty list of further types.
		hashMap.put(SwitchedHolder.class, Collections.emptyList());
		return hashMap;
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
