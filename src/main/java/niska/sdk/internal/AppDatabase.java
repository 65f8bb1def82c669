/*
 * Adapts Room's abstract database hooks to project types. The two final Room overrides wrap Room's
 * DatabaseConfiguration in a RoomConfiguration and hand control to createOpenHelper and
 * createTableTracker, which a subclass must implement. clearAllTables empties the scan-record
 * table inside one transaction. The auto-migration methods return new empty collections on each
 * call.
 */
package niska.sdk.internal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.CallbackDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import room.RoomConfiguration;
import room.TableChangeTracker;

import sqlite.DatabaseOpenHelper;

/**
 * AppDatabase_Impl supplies the open helper, the table tracker and the migration settings.
 * Room's own calls reach them here: createOpenHelper with Room's configuration, createInvalidationTracker.
 */
public abstract class AppDatabase extends CallbackDatabase {

    public abstract DatabaseOpenHelper createOpenHelper(RoomConfiguration configuration);

    public abstract TableChangeTracker createTableTracker();

    // Room 2.3 has no auto-migrations and does not call these two.
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Final, so a subclass can only supply the helper through the RoomConfiguration overload and
     * cannot skip the wrapping step.
     */
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return createOpenHelper(new RoomConfiguration(configuration));
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return createTableTracker();
    }

    @Override
    public void clearAllTables() {
        // Room's check throws if this runs on the main thread, because the delete below blocks on
        // disk I/O.
        assertNotMainThread();
        // The writable database is opened before the transaction starts, so a failure to open
        // throws before beginTransaction and leaves no transaction to close.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `sytetix_sdk_scan_records`");
            setTransactionSuccessful();
        } finally {
            // Runs even when the DELETE throws; because setTransactionSuccessful was then never
            // reached, endTransaction rolls the delete back and the table keeps its rows.
            endTransaction();
        }
    }
}
