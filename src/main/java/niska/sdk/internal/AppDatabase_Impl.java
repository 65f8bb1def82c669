/*
 * Concrete database that builds Room's open helper and table tracker for a single scan-record
 * table. The helper comes from the configuration's own factory, with a Room open callback wrapping
 * a schema callback bound to this database. The overrides report no auto-migrations and no
 * required type converters.
 */
package niska.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import camera.ScanRecordDao;
import config.OpenHelperConfiguration;
import room.schema.RoomOpenCallback;
import room.RoomConfiguration;
import room.TableChangeTracker;
import app.core.DatabaseSchemaCallback;
import sqlite.DatabaseOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {

    @Override
    public final DatabaseOpenHelper createOpenHelper(RoomConfiguration roomConfiguration) {
        // The schema callback and the two identity strings are passed to RoomOpenCallback
        // unchanged; Room calls back through it when the database is created or opened.
        RoomOpenCallback roomOpenCallback = new RoomOpenCallback(roomConfiguration, new DatabaseSchemaCallback(this, 1), "65a7281907594f50e222adbd3b94ce59", "07d9456a125ac9938c82f0d91a69b983");
        Context context = roomConfiguration.context;
        // Reuses the factory, context and database name from Room's configuration, so the helper
        // opens the file Room was configured for.
        return roomConfiguration.openHelperFactory.create(new OpenHelperConfiguration(context, roomConfiguration.name, roomOpenCallback));
    }

    @Override
    public final TableChangeTracker createTableTracker() {
        // Both maps are empty, so the tracker watches only the one named table and no views.
        return new TableChangeTracker(this, new HashMap(0), new HashMap(0), "sytetix_sdk_scan_records");
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // ScanRecordDao is mapped to an empty list, which tells Room that the DAO needs no type
        // converters.
        HashMap map = new HashMap();
        map.put(ScanRecordDao.class, Collections.emptyList());
        return map;
    }
}
