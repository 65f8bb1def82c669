package sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import config.OpenHelperConfiguration;

/**
 * The open helper of niska.sdk.internal.AppDatabase_Impl: the SQLite open helper that the
 * configuration's factory makes (the framework one), under the name that file uses.
 */
public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper {
    /** Makes helpers with Room's factory from an OpenHelperConfiguration. */
    public static final class Factory {
        public final SupportSQLiteOpenHelper.Factory factory;

        public Factory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
        }

        public DatabaseOpenHelper create(OpenHelperConfiguration configuration) {
            return new DatabaseOpenHelper(factory.create(configuration.toConfiguration()));
        }
    }

    public final SupportSQLiteOpenHelper helper;

    public DatabaseOpenHelper(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }
}
