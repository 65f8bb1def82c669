/*
 * Supplies Room's schema hooks for four separate databases, choosing by kind: 0, 1 and 2 each own
 * one table, and any other value owns the upload table. createAllTables builds that table and the
 * bookkeeping row, and onCreate then only forwards to the registered callbacks. onValidateSchema
 * compares the live table with an expected description, and onOpen hands the connection to the
 * database object before notifying callbacks. onPreMigrate clears sync triggers before migrations,
 * and a destructive migration goes through dropAllTables.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import p.niska.core.AppDatabase_Impl;
import niska.sdk.internal.ScanCountDatabase_Impl;
import roomdb.DatabaseCallback;


import shawn.UploadManager.UploadRecordsDB_Impl;

/**
 * Schema delegate shared by the app's Room databases; {@code kind} selects which database it serves.
 */
public final class DatabaseSchemaCallback extends DatabaseCallback {
    /**
     * The database object whose callbacks and tracker are served. Its runtime type must fit kind,
     * because dropAllTables, onCreate and onOpen cast it in every branch. A mismatch, such as kind
     * 2 paired with the kind-0 implementation, throws ClassCastException in whichever of those
     * hooks runs first.
     */
    public final RoomDatabase database;
    /**
     * Fixed at construction. 0, 1 and 2 pick their own branch in every switch, and any other
     * value, such as 3 or -1, takes the default branch.
     */
    public final int kind;

    /**
     * Fixes kind at 0, so this form serves only the kind-0 database. It passes 2 to the
     * superclass, where the general constructor passes 1.
     */
    public DatabaseSchemaCallback(AppDatabase_Impl appDatabase) {
        super(2);
        this.kind = 0;
        this.database = appDatabase;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                // Kind 0: one table with an auto-increment key and one non-null text column. IF
                // NOT EXISTS makes a rerun leave an existing table untouched.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sytetix_scan_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL)");
                // Room's bookkeeping table, created in each branch so that every kind's database
                // has its own.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that Room checks on later opens against the hash
                // the open helper was built with; a mismatch makes opening fail. INSERT OR REPLACE
                // overwrites the row instead of adding a second one.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c350c8e2e1a2fb260b8b67cd28d04ec9')");
                return;
            case 1:
                // Kind 1: only key, logId, date, reported and offline are NOT NULL, and the other
                // 22 columns accept null. The key comes from a separate PRIMARY KEY clause, with
                // no AUTOINCREMENT.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sytetix_sdk_scan_records` (`key` INTEGER NOT NULL, `logId` TEXT NOT NULL, `date` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `bundle` BLOB, `result` TEXT, `type` TEXT, `barcodeType` TEXT, `isOwned` INTEGER, `barcodeID` TEXT, `barcodeSubID` TEXT, `deviceNotSupport` INTEGER, `deviceNotCalibrated` INTEGER, `markNo` TEXT, `brandID` INTEGER, `restrictedCountries` TEXT, `isOwnedNonAuthenticate` INTEGER, `markName` TEXT, `markNameZS` TEXT, `markNameZT` TEXT, `markImg` TEXT, `markLink` TEXT, `markLinkZS` TEXT, `markLinkZT` TEXT, `serial` TEXT, `customFields` TEXT, PRIMARY KEY(`key`))");
                // UNIQUE means inserting a second row with an existing logId fails. onValidateSchema expects this
                // index with its unique flag set to true.
                supportDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sytetix_sdk_scan_records_logId` ON `sytetix_sdk_scan_records` (`logId`)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65a7281907594f50e222adbd3b94ce59')");
                return;
            case 2:
                // Kind 2: all three columns are non-null. Rows are keyed by the integer key, while
                // the text id column is the one the next statement indexes.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sytetix_sdk_scan_count` (`key` INTEGER NOT NULL, `id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // This index is non-unique, unlike the logId index of kind 1, and onValidateSchema expects false
                // for it. Duplicate ids are allowed here.
                supportDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_sytetix_sdk_scan_count_id` ON `sytetix_sdk_scan_count` (`id`)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26738d022847752b8cff8bdd579b297a')");
                return;
            default:
                // Default kind: an auto-increment id plus two nullable text columns, so a row may
                // hold a path with no folder.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `upload_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `folder` TEXT)");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3084393e851bd623a1db909098b9dc6a')");
                return;
        }
    }

    /**
     * Drops only this kind's own table and leaves room_master_table in place, then tells each
     * registered callback about the destructive migration. If the callback list is null, nobody is
     * notified, but the drop has already happened.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `sytetix_scan_records`");
                List appCallbacks = ((AppDatabase_Impl) this.database).callbacks();
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    // Callbacks are notified in list order and after the drop, so each one sees
                    // the table already gone.
                    while (appIterator.hasNext()) {
                        ((RoomDatabase.Callback) appIterator.next()).onDestructiveMigration(supportDatabase);
                    }
                    return;
                }
                return;
            case 1:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `sytetix_sdk_scan_records`");
                // Kind 1 casts to its own database type, which is also the type onCreate and
                // onOpen expect for this kind.
                List sdkCallbacks = ((niska.sdk.internal.AppDatabase) this.database).callbacks();
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    while (sdkIterator.hasNext()) {
                        ((RoomDatabase.Callback) sdkIterator.next()).onDestructiveMigration(supportDatabase);
                    }
                    return;
                }
                return;
            case 2:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `sytetix_sdk_scan_count`");
                List scanCountCallbacks = ((ScanCountDatabase_Impl) this.database).callbacks();
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    while (scanCountIterator.hasNext()) {
                        ((RoomDatabase.Callback) scanCountIterator.next()).onDestructiveMigration(supportDatabase);
                    }
                    return;
                }
                return;
            default:
                supportDatabase.execSQL("DROP TABLE IF EXISTS `upload_records`");
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                List uploadCallbacks = uploadDatabase.callbacks();
                if (uploadCallbacks != null) {
                    // Same order and effect as the iterator loops in the other branches, written
                    // as a for-each.
                    for (Object callback : uploadCallbacks) {
                        ((RoomDatabase.Callback) callback).onDestructiveMigration(supportDatabase);
                    }
                }
                return;
        }
    }

    /**
     * Runs once the tables exist on a fresh database. It issues no SQL of its own and forwards
     * onCreate to each registered callback in list order, so any seed data comes from those
     * callbacks.
     */
    @Override
    protected final void onCreate(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                List appCallbacks = ((AppDatabase_Impl) this.database).callbacks();
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    while (appIterator.hasNext()) {
                        ((RoomDatabase.Callback) appIterator.next()).onCreate(supportDatabase);
                    }
                    return;
                }
                return;
            case 1:
                List sdkCallbacks = ((niska.sdk.internal.AppDatabase) this.database).callbacks();
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    while (sdkIterator.hasNext()) {
                        ((RoomDatabase.Callback) sdkIterator.next()).onCreate(supportDatabase);
                    }
                    return;
                }
                return;
            case 2:
                List scanCountCallbacks = ((ScanCountDatabase_Impl) this.database).callbacks();
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    while (scanCountIterator.hasNext()) {
                        ((RoomDatabase.Callback) scanCountIterator.next()).onCreate(supportDatabase);
                    }
                    return;
                }
                return;
            default:
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                List uploadCallbacks = uploadDatabase.callbacks();
                if (uploadCallbacks != null) {
                    for (Object callback : uploadCallbacks) {
                        ((RoomDatabase.Callback) callback).onCreate(supportDatabase);
                    }
                }
                return;
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                AppDatabase_Impl appDatabase = (AppDatabase_Impl) this.database;
                // The connection is handed over first and the tracker is set up second. Only after
                // both steps are callbacks told, so they run against a database object that
                // already holds the connection.
                appDatabase.setOpenDatabase(supportDatabase);
                appDatabase.initTracker(supportDatabase);
                List appCallbacks = appDatabase.callbacks();
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    while (appIterator.hasNext()) {
                        ((RoomDatabase.Callback) appIterator.next()).onOpen(supportDatabase);
                    }
                    return;
                }
                return;
            case 1:
                niska.sdk.internal.AppDatabase sdkDatabase = (niska.sdk.internal.AppDatabase) this.database;
                // Same three steps in the same order as kind 0; only the cast type differs.
                sdkDatabase.setOpenDatabase(supportDatabase);
                sdkDatabase.initTracker(supportDatabase);
                List sdkCallbacks = sdkDatabase.callbacks();
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    while (sdkIterator.hasNext()) {
                        ((RoomDatabase.Callback) sdkIterator.next()).onOpen(supportDatabase);
                    }
                    return;
                }
                return;
            case 2:
                ScanCountDatabase_Impl scanCountDatabase = (ScanCountDatabase_Impl) this.database;
                scanCountDatabase.setOpenDatabase(supportDatabase);
                scanCountDatabase.initTracker(supportDatabase);
                List scanCountCallbacks = scanCountDatabase.callbacks();
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    while (scanCountIterator.hasNext()) {
                        ((RoomDatabase.Callback) scanCountIterator.next()).onOpen(supportDatabase);
                    }
                    return;
                }
                return;
            default:
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                // The default branch keeps the same order: hand over the connection, set up the
                // tracker, then notify the callbacks.
                uploadDatabase.setOpenDatabase(supportDatabase);
                uploadDatabase.initTracker(supportDatabase);
                List uploadCallbacks = uploadDatabase.callbacks();
                if (uploadCallbacks != null) {
                    for (Object callback : uploadCallbacks) {
                        ((RoomDatabase.Callback) callback).onOpen(supportDatabase);
                    }
                }
                return;
        }
    }

    /**
     * Every branch does the same thing here: it drops Room's full-text-search sync triggers before
     * migrations run, so kind makes no difference to this hook.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
            case 1:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
            case 2:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(supportDatabase);
                return;
        }
    }

    /**
     * Builds the expected TableInfo for this kind's single table, reads the live one with
     * TableInfo.read, and compares them with equals. On a mismatch, the message names the table
     * and its entity class and prints both descriptions. Only that one table is checked;
     * room_master_table is not.
     */
    @Override
    protected final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
        switch (this.kind) {
            case 0:
                HashMap columns = new HashMap(2);
                // The third and fourth arguments mirror the CREATE TABLE in createAllTables: true where a column
                // is NOT NULL, 1 on the primary-key column, 0 elsewhere. Keep both places in step.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                // The two empty sets are foreign keys, then indices; the kind-0 table declares
                // neither.
                TableInfo expected = new TableInfo("sytetix_scan_records", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(supportDatabase, "sytetix_scan_records");
                // Example: if an older file declared content as nullable, the live column would
                // read notNull false against true here. equals then fails, and the false result
                // carries both dumps.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "sytetix_scan_records(p.niska.core.ScanRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // A passing check carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            case 1:
                // Capacity 27 equals the column count. These entries must match the columns
                // created in createAllTables one for one, including nullability.
                HashMap recordColumns = new HashMap(27);
                recordColumns.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                recordColumns.put("logId", new TableInfo.Column("logId", "TEXT", true, 0, null, 1));
                recordColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                recordColumns.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, 1));
                recordColumns.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, 1));
                recordColumns.put("bundle", new TableInfo.Column("bundle", "BLOB", false, 0, null, 1));
                recordColumns.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
                recordColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                recordColumns.put("barcodeType", new TableInfo.Column("barcodeType", "TEXT", false, 0, null, 1));
                recordColumns.put("isOwned", new TableInfo.Column("isOwned", "INTEGER", false, 0, null, 1));
                recordColumns.put("barcodeID", new TableInfo.Column("barcodeID", "TEXT", false, 0, null, 1));
                recordColumns.put("barcodeSubID", new TableInfo.Column("barcodeSubID", "TEXT", false, 0, null, 1));
                recordColumns.put("deviceNotSupport", new TableInfo.Column("deviceNotSupport", "INTEGER", false, 0, null, 1));
                recordColumns.put("deviceNotCalibrated", new TableInfo.Column("deviceNotCalibrated", "INTEGER", false, 0, null, 1));
                recordColumns.put("markNo", new TableInfo.Column("markNo", "TEXT", false, 0, null, 1));
                recordColumns.put("brandID", new TableInfo.Column("brandID", "INTEGER", false, 0, null, 1));
                recordColumns.put("restrictedCountries", new TableInfo.Column("restrictedCountries", "TEXT", false, 0, null, 1));
                recordColumns.put("isOwnedNonAuthenticate", new TableInfo.Column("isOwnedNonAuthenticate", "INTEGER", false, 0, null, 1));
                recordColumns.put("markName", new TableInfo.Column("markName", "TEXT", false, 0, null, 1));
                recordColumns.put("markNameZS", new TableInfo.Column("markNameZS", "TEXT", false, 0, null, 1));
                recordColumns.put("markNameZT", new TableInfo.Column("markNameZT", "TEXT", false, 0, null, 1));
                recordColumns.put("markImg", new TableInfo.Column("markImg", "TEXT", false, 0, null, 1));
                recordColumns.put("markLink", new TableInfo.Column("markLink", "TEXT", false, 0, null, 1));
                recordColumns.put("markLinkZS", new TableInfo.Column("markLinkZS", "TEXT", false, 0, null, 1));
                recordColumns.put("markLinkZT", new TableInfo.Column("markLinkZT", "TEXT", false, 0, null, 1));
                recordColumns.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, 1));
                recordColumns.put("customFields", new TableInfo.Column("customFields", "TEXT", false, 0, null, 1));
                HashSet recordForeignKeys = new HashSet(0);
                // One expected index, which must match the unique logId index created in createAllTables,
                // ascending on that single column.
                HashSet recordIndices = new HashSet(1);
                recordIndices.add(new TableInfo.Index("index_sytetix_sdk_scan_records_logId", true, Arrays.asList("logId")));
                // Example: if the logId index had been created without UNIQUE, the index read back
                // would carry false instead of true, and this comparison would fail even with all
                // 27 columns matching.
                TableInfo expectedRecords = new TableInfo("sytetix_sdk_scan_records", recordColumns, recordForeignKeys, recordIndices);
                TableInfo foundRecords = TableInfo.read(supportDatabase, "sytetix_sdk_scan_records");
                if (!expectedRecords.equals(foundRecords)) {
                    // The message starts with the table name, so a failure shows at once which of
                    // the four databases drifted.
                    return new RoomOpenHelper.ValidationResult(false, "sytetix_sdk_scan_records(p.niska.sdk.internal.ScanRecord).\n Expected:\n" + expectedRecords + "\n Found:\n" + foundRecords);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            case 2:
                // Three entries, all NOT NULL, with key at primary-key position 1 and the others
                // at 0, matching the kind-2 CREATE statement.
                HashMap countColumns = new HashMap(3);
                countColumns.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                countColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                countColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet countForeignKeys = new HashSet(0);
                HashSet countIndices = new HashSet(1);
                countIndices.add(new TableInfo.Index("index_sytetix_sdk_scan_count_id", false, Arrays.asList("id")));
                TableInfo expectedCounts = new TableInfo("sytetix_sdk_scan_count", countColumns, countForeignKeys, countIndices);
                TableInfo foundCounts = TableInfo.read(supportDatabase, "sytetix_sdk_scan_count");
                // A live table that gained or lost a column, or whose id index changed, fails
                // here.
                if (!expectedCounts.equals(foundCounts)) {
                    return new RoomOpenHelper.ValidationResult(false, "sytetix_sdk_scan_count(p.niska.sdk.internal.ScanCount).\n Expected:\n" + expectedCounts + "\n Found:\n" + foundCounts);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            default:
                HashMap uploadColumns = new HashMap(3);
                // Only id is NOT NULL; path and folder are expected to be nullable, as in the
                // default CREATE statement.
                uploadColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                uploadColumns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                uploadColumns.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, because createAllTables creates none for this table.
                TableInfo expectedUploads = new TableInfo("upload_records", uploadColumns, new HashSet(0), new HashSet(0));
                TableInfo foundUploads = TableInfo.read(supportDatabase, "upload_records");
                if (!expectedUploads.equals(foundUploads)) {
                    return new RoomOpenHelper.ValidationResult(false, "upload_records(shawn.UploadManager.UploadRecord).\n Expected:\n" + expectedUploads + "\n Found:\n" + foundUploads);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * General form: any kind with any database, as long as the database's runtime type fits that
     * kind's casts; for example, kind 2 needs the scan-count implementation. It passes 1 to the
     * superclass, unlike the kind-0 constructor, which passes 2.
     */
    public DatabaseSchemaCallback(RoomDatabase database, int kind) {
        super(1);
        this.kind = kind;
        this.database = database;
    }
}
