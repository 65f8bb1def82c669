package config;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import room.schema.RoomOpenCallback;

/**
 * SQLite's open-helper configuration (context, file name, callback) as
 * niska.sdk.internal.AppDatabase_Impl makes it, with room.schema.RoomOpenCallback, the project's
 * copy of Room's open-helper callback, as the callback: SQLite's onCreate runs its Room onCreate
 * steps (onPrePackagedOpen: create the tables, check a non-empty schema, write the identity hash),
 * onUpgrade and onDowngrade its onMigrate, onOpen its onOpen.
 */
public final class OpenHelperConfiguration {
    public final Context context;
    public final String name;
    public final RoomOpenCallback callback;

    public OpenHelperConfiguration(Context context, String name, RoomOpenCallback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    public SupportSQLiteOpenHelper.Configuration toConfiguration() {
        SupportSQLiteOpenHelper.Callback sqliteCallback = new SupportSQLiteOpenHelper.Callback(callback.version) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                callback.onPrePackagedOpen(db);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                callback.onOpen(db);
            }
        };
        return SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(sqliteCallback).build();
    }

    private void migrate(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            callback.onMigrate(db, oldVersion, newVersion);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
