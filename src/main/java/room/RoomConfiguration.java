package room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

import app.camera.ObjectWrapper;

import sqlite.DatabaseOpenHelper;

/**
 * What Room hands a database when it opens it (its DatabaseConfiguration), in the form
 * niska.sdk.internal.AppDatabase_Impl reads it: the context, the file name, the open-helper factory,
 * and the migration settings that room.schema.RoomOpenCallback reads. The SDK's scan-record
 * database registers no migrations, so the migration map is empty.
 */
public final class RoomConfiguration {
    public final Context context;
    public final String name;
    public final DatabaseOpenHelper.Factory openHelperFactory;
    public final roomdb.RoomConfiguration migrations;

    public RoomConfiguration(DatabaseConfiguration configuration) {
        this.context = configuration.context;
        this.name = configuration.name;
        this.openHelperFactory = new DatabaseOpenHelper.Factory(configuration.sqliteOpenHelperFactory);
        this.migrations = new roomdb.RoomConfiguration(new ObjectWrapper(13), configuration.requireMigration, null);
    }
}
