package niska.sdk.internal;

import app.core.DatabaseSchemaCallback;
import app.camera.ObjectWrapper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScanCountDatabase_Impl extends ScanCountDatabase {
    /**
     * Volatile so the unlocked first read in getScanCountDao sees a fully built wrapper.
     */
    public volatile ObjectWrapper scanCountDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "sytetix_sdk_scan_count");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration roomConfiguration) {
        return roomConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(roomConfiguration.context).name(roomConfiguration.name).callback(new RoomOpenHelper(roomConfiguration, new DatabaseSchemaCallback(this, 2), "26738d022847752b8cff8bdd579b297a", "16ffeffd60025f18217358325e501fbb")).build());
    }

    // Room 2.3 has no auto-migrations and does not call this.
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // ObjectWrapper is registered with an empty list, so nothing is listed for it.
        hashMap.put(ObjectWrapper.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `sytetix_sdk_scan_count`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final ObjectWrapper getScanCountDao() {
        // Fast path with no lock once the wrapper exists.
        if (this.scanCountDao != null) {
            return this.scanCountDao;
        }
        synchronized (this) {
            // Checked again under the lock so two racing threads cannot each create a wrapper.
            if (this.scanCountDao == null) {
                this.scanCountDao = new ObjectWrapper(this);
            }
        }
        return this.scanCountDao;
    }
}
