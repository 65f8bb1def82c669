package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import p.niska.core.AppDatabase_Impl;
import niska.sdk.internal.ScanCountDatabase_Impl;

import s9.k1_2;

import shawn.UploadManager.UploadRecordsDB_Impl;

/**
 * Schema delegate shared by the app's Room databases; {@code kind} selects which database it serves.
 */
public final class DatabaseSchemaCallback extends f3.t_2 {
    /**
     * Each method casts this to the concrete class that matches kind. A database of the wrong
     * class fails with ClassCastException.
     */
    public final f3.q_2 database;
    /**
     * 0, 1 and 2 select their own tables. Any other value selects upload_records.
     */
    public final int kind;

    /**
     * Fixes kind at 0 and passes 2 to the superclass. The general constructor passes 1.
     */
    public DatabaseSchemaCallback(AppDatabase_Impl appDatabase) {
        super(2);
        this.kind = 0;
        this.database = appDatabase;
    }

    @Override
    public final void a(l3.c_2 supportDatabase) {
        switch (this.kind) {
            case 0:
                supportDatabase.l("CREATE TABLE IF NOT EXISTS `sytetix_scan_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL)");
                supportDatabase.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c350c8e2e1a2fb260b8b67cd28d04ec9')");
                return;
            case 1:
                supportDatabase.l("CREATE TABLE IF NOT EXISTS `sytetix_sdk_scan_records` (`key` INTEGER NOT NULL, `logId` TEXT NOT NULL, `date` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `bundle` BLOB, `result` TEXT, `type` TEXT, `barcodeType` TEXT, `isOwned` INTEGER, `barcodeID` TEXT, `barcodeSubID` TEXT, `deviceNotSupport` INTEGER, `deviceNotCalibrated` INTEGER, `markNo` TEXT, `brandID` INTEGER, `restrictedCountries` TEXT, `isOwnedNonAuthenticate` INTEGER, `markName` TEXT, `markNameZS` TEXT, `markNameZT` TEXT, `markImg` TEXT, `markLink` TEXT, `markLinkZS` TEXT, `markLinkZT` TEXT, `serial` TEXT, `customFields` TEXT, PRIMARY KEY(`key`))");
                // UNIQUE means inserting a second row with an existing logId fails. g expects this
                // index with its unique flag set to true.
                supportDatabase.l("CREATE UNIQUE INDEX IF NOT EXISTS `index_sytetix_sdk_scan_records_logId` ON `sytetix_sdk_scan_records` (`logId`)");
                supportDatabase.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65a7281907594f50e222adbd3b94ce59')");
                return;
            case 2:
                supportDatabase.l("CREATE TABLE IF NOT EXISTS `sytetix_sdk_scan_count` (`key` INTEGER NOT NULL, `id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // This index is non-unique, unlike the logId index of kind 1, and g expects false
                // for it. Duplicate ids are allowed here.
                supportDatabase.l("CREATE INDEX IF NOT EXISTS `index_sytetix_sdk_scan_count_id` ON `sytetix_sdk_scan_count` (`id`)");
                supportDatabase.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26738d022847752b8cff8bdd579b297a')");
                return;
            default:
                supportDatabase.l("CREATE TABLE IF NOT EXISTS `upload_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `folder` TEXT)");
                supportDatabase.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportDatabase.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3084393e851bd623a1db909098b9dc6a')");
                return;
        }
    }

    @Override
    public final void b(l3.c_2 supportDatabase) {
        switch (this.kind) {
            case 0:
                supportDatabase.l("DROP TABLE IF EXISTS `sytetix_scan_records`");
                ArrayList appCallbacks = ((AppDatabase_Impl) this.database).f;
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    if (appIterator.hasNext()) {
                        throw q2.u_2.g(appIterator);
                    }
                    return;
                }
                return;
            case 1:
                supportDatabase.l("DROP TABLE IF EXISTS `sytetix_sdk_scan_records`");
                // Kind 1 casts to the sdk AppDatabase_Impl, not the one taken by the first
                // constructor. The two classes share a simple name.
                ArrayList sdkCallbacks = ((p.niska.sdk.internal.AppDatabase_Impl) this.database).f;
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    if (sdkIterator.hasNext()) {
                        throw q2.u_2.g(sdkIterator);
                    }
                    return;
                }
                return;
            case 2:
                supportDatabase.l("DROP TABLE IF EXISTS `sytetix_sdk_scan_count`");
                ArrayList scanCountCallbacks = ((ScanCountDatabase_Impl) this.database).f;
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    if (scanCountIterator.hasNext()) {
                        throw q2.u_2.g(scanCountIterator);
                    }
                    return;
                }
                return;
            default:
                supportDatabase.l("DROP TABLE IF EXISTS `upload_records`");
                // The upload kind checks size instead of iterating, with the same outcome: a
                // non-empty f leads to the throw.
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                ArrayList uploadCallbacks = uploadDatabase.f;
                if (uploadCallbacks != null && uploadCallbacks.size() > 0) {
                    throw a0.a_2.d(uploadDatabase.f, 0);
                }
                return;
        }
    }

    @Override
    public final void d() {
        switch (this.kind) {
            case 0:
                ArrayList appCallbacks = ((AppDatabase_Impl) this.database).f;
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    if (appIterator.hasNext()) {
                        throw q2.u_2.g(appIterator);
                    }
                    return;
                }
                return;
            case 1:
                ArrayList sdkCallbacks = ((p.niska.sdk.internal.AppDatabase_Impl) this.database).f;
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    if (sdkIterator.hasNext()) {
                        throw q2.u_2.g(sdkIterator);
                    }
                    return;
                }
                return;
            case 2:
                ArrayList scanCountCallbacks = ((ScanCountDatabase_Impl) this.database).f;
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    if (scanCountIterator.hasNext()) {
                        throw q2.u_2.g(scanCountIterator);
                    }
                    return;
                }
                return;
            default:
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                ArrayList uploadCallbacks = uploadDatabase.f;
                if (uploadCallbacks != null && uploadCallbacks.size() > 0) {
                    throw a0.a_2.d(uploadDatabase.f, 0);
                }
                return;
        }
    }

    @Override
    public final void e(l3.c_2 supportDatabase) {
        switch (this.kind) {
            case 0:
                AppDatabase_Impl appDatabase = (AppDatabase_Impl) this.database;
                appDatabase.a = supportDatabase;
                appDatabase.j(supportDatabase);
                ArrayList appCallbacks = appDatabase.f;
                if (appCallbacks != null) {
                    Iterator appIterator = appCallbacks.iterator();
                    if (appIterator.hasNext()) {
                        throw q2.u_2.g(appIterator);
                    }
                    return;
                }
                return;
            case 1:
                p.niska.sdk.internal.AppDatabase_Impl sdkDatabase = (p.niska.sdk.internal.AppDatabase_Impl) this.database;
                sdkDatabase.a = supportDatabase;
                sdkDatabase.j(supportDatabase);
                ArrayList sdkCallbacks = sdkDatabase.f;
                if (sdkCallbacks != null) {
                    Iterator sdkIterator = sdkCallbacks.iterator();
                    if (sdkIterator.hasNext()) {
                        throw q2.u_2.g(sdkIterator);
                    }
                    return;
                }
                return;
            case 2:
                ScanCountDatabase_Impl scanCountDatabase = (ScanCountDatabase_Impl) this.database;
                scanCountDatabase.a = supportDatabase;
                scanCountDatabase.j(supportDatabase);
                ArrayList scanCountCallbacks = scanCountDatabase.f;
                if (scanCountCallbacks != null) {
                    Iterator scanCountIterator = scanCountCallbacks.iterator();
                    if (scanCountIterator.hasNext()) {
                        throw q2.u_2.g(scanCountIterator);
                    }
                    return;
                }
                return;
            default:
                UploadRecordsDB_Impl uploadDatabase = (UploadRecordsDB_Impl) this.database;
                uploadDatabase.a = supportDatabase;
                uploadDatabase.j(supportDatabase);
                ArrayList uploadCallbacks = uploadDatabase.f;
                if (uploadCallbacks != null && uploadCallbacks.size() > 0) {
                    throw a0.a_2.d(uploadDatabase.f, 0);
                }
                return;
        }
    }

    @Override
    public final void f(l3.c_2 supportDatabase) {
        switch (this.kind) {
            case 0:
                k1_2.p(supportDatabase);
                return;
            case 1:
                k1_2.p(supportDatabase);
                return;
            case 2:
                k1_2.p(supportDatabase);
                return;
            default:
                k1_2.p(supportDatabase);
                return;
        }
    }

    @Override
    public final f3.u_2 g(l3.c_2 supportDatabase) {
        switch (this.kind) {
            case 0:
                HashMap columns = new HashMap(2);
                // The third and fourth arguments mirror the CREATE TABLE in a: true where a column
                // is NOT NULL, 1 on the primary-key column, 0 elsewhere. Keep both places in step.
                columns.put("id", new i3.a_2("id", "INTEGER", true, 1, null, 1));
                columns.put("content", new i3.a_2("content", "TEXT", true, 0, null, 1));
                i3.e_2 expected = new i3.e_2("sytetix_scan_records", columns, new HashSet(0), new HashSet(0));
                i3.e_2 found = i3.e_2.a(supportDatabase, "sytetix_scan_records");
                if (!expected.equals(found)) {
                    return new f3.u_2(false, "sytetix_scan_records(p.niska.core.ScanRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new f3.u_2(true, null);
            case 1:
                // Capacity 27 equals the column count. These entries must match the columns
                // created in a one for one, including nullability.
                HashMap recordColumns = new HashMap(27);
                recordColumns.put("key", new i3.a_2("key", "INTEGER", true, 1, null, 1));
                recordColumns.put("logId", new i3.a_2("logId", "TEXT", true, 0, null, 1));
                recordColumns.put("date", new i3.a_2("date", "INTEGER", true, 0, null, 1));
                recordColumns.put("reported", new i3.a_2("reported", "INTEGER", true, 0, null, 1));
                recordColumns.put("offline", new i3.a_2("offline", "INTEGER", true, 0, null, 1));
                recordColumns.put("bundle", new i3.a_2("bundle", "BLOB", false, 0, null, 1));
                recordColumns.put("result", new i3.a_2("result", "TEXT", false, 0, null, 1));
                recordColumns.put("type", new i3.a_2("type", "TEXT", false, 0, null, 1));
                recordColumns.put("barcodeType", new i3.a_2("barcodeType", "TEXT", false, 0, null, 1));
                recordColumns.put("isOwned", new i3.a_2("isOwned", "INTEGER", false, 0, null, 1));
                recordColumns.put("barcodeID", new i3.a_2("barcodeID", "TEXT", false, 0, null, 1));
                recordColumns.put("barcodeSubID", new i3.a_2("barcodeSubID", "TEXT", false, 0, null, 1));
                recordColumns.put("deviceNotSupport", new i3.a_2("deviceNotSupport", "INTEGER", false, 0, null, 1));
                recordColumns.put("deviceNotCalibrated", new i3.a_2("deviceNotCalibrated", "INTEGER", false, 0, null, 1));
                recordColumns.put("markNo", new i3.a_2("markNo", "TEXT", false, 0, null, 1));
                recordColumns.put("brandID", new i3.a_2("brandID", "INTEGER", false, 0, null, 1));
                recordColumns.put("restrictedCountries", new i3.a_2("restrictedCountries", "TEXT", false, 0, null, 1));
                recordColumns.put("isOwnedNonAuthenticate", new i3.a_2("isOwnedNonAuthenticate", "INTEGER", false, 0, null, 1));
                recordColumns.put("markName", new i3.a_2("markName", "TEXT", false, 0, null, 1));
                recordColumns.put("markNameZS", new i3.a_2("markNameZS", "TEXT", false, 0, null, 1));
                recordColumns.put("markNameZT", new i3.a_2("markNameZT", "TEXT", false, 0, null, 1));
                recordColumns.put("markImg", new i3.a_2("markImg", "TEXT", false, 0, null, 1));
                recordColumns.put("markLink", new i3.a_2("markLink", "TEXT", false, 0, null, 1));
                recordColumns.put("markLinkZS", new i3.a_2("markLinkZS", "TEXT", false, 0, null, 1));
                recordColumns.put("markLinkZT", new i3.a_2("markLinkZT", "TEXT", false, 0, null, 1));
                recordColumns.put("serial", new i3.a_2("serial", "TEXT", false, 0, null, 1));
                recordColumns.put("customFields", new i3.a_2("customFields", "TEXT", false, 0, null, 1));
                HashSet recordForeignKeys = new HashSet(0);
                // One expected index, which must match the unique logId index created in a,
                // ascending on that single column.
                HashSet recordIndices = new HashSet(1);
                recordIndices.add(new i3.d("index_sytetix_sdk_scan_records_logId", true, Arrays.asList("logId"), Arrays.asList("ASC")));
                i3.e_2 expectedRecords = new i3.e_2("sytetix_sdk_scan_records", recordColumns, recordForeignKeys, recordIndices);
                i3.e_2 foundRecords = i3.e_2.a(supportDatabase, "sytetix_sdk_scan_records");
                if (!expectedRecords.equals(foundRecords)) {
                    return new f3.u_2(false, "sytetix_sdk_scan_records(p.niska.sdk.internal.ScanRecord).\n Expected:\n" + expectedRecords + "\n Found:\n" + foundRecords);
                }
                return new f3.u_2(true, null);
            case 2:
                HashMap countColumns = new HashMap(3);
                countColumns.put("key", new i3.a_2("key", "INTEGER", true, 1, null, 1));
                countColumns.put("id", new i3.a_2("id", "TEXT", true, 0, null, 1));
                countColumns.put("timestamp", new i3.a_2("timestamp", "INTEGER", true, 0, null, 1));
                HashSet countForeignKeys = new HashSet(0);
                HashSet countIndices = new HashSet(1);
                countIndices.add(new i3.d("index_sytetix_sdk_scan_count_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                i3.e_2 expectedCounts = new i3.e_2("sytetix_sdk_scan_count", countColumns, countForeignKeys, countIndices);
                i3.e_2 foundCounts = i3.e_2.a(supportDatabase, "sytetix_sdk_scan_count");
                if (!expectedCounts.equals(foundCounts)) {
                    return new f3.u_2(false, "sytetix_sdk_scan_count(p.niska.sdk.internal.ScanCount).\n Expected:\n" + expectedCounts + "\n Found:\n" + foundCounts);
                }
                return new f3.u_2(true, null);
            default:
                HashMap uploadColumns = new HashMap(3);
                uploadColumns.put("id", new i3.a_2("id", "INTEGER", true, 1, null, 1));
                uploadColumns.put("path", new i3.a_2("path", "TEXT", false, 0, null, 1));
                uploadColumns.put("folder", new i3.a_2("folder", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, because a creates none for this table.
                i3.e_2 expectedUploads = new i3.e_2("upload_records", uploadColumns, new HashSet(0), new HashSet(0));
                i3.e_2 foundUploads = i3.e_2.a(supportDatabase, "upload_records");
                if (!expectedUploads.equals(foundUploads)) {
                    return new f3.u_2(false, "upload_records(shawn.UploadManager.UploadRecord).\n Expected:\n" + expectedUploads + "\n Found:\n" + foundUploads);
                }
                return new f3.u_2(true, null);
        }
    }

    /**
     * kind must match the class of database: 1 for the sdk AppDatabase_Impl, 2 for
     * ScanCountDatabase_Impl, any other value for UploadRecordsDB_Impl.
     */
    public DatabaseSchemaCallback(f3.q_2 database, int kind) {
        super(1);
        this.kind = kind;
        this.database = database;
    }
}
