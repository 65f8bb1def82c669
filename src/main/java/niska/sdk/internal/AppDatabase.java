package niska.sdk.internal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * AppDatabase_Impl supplies the open helper, the table tracker and the migration settings.
 */
public abstract class AppDatabase extends RoomDatabase {

    /** Room's open callbacks, for app.core.DatabaseSchemaCallback outside this class's package. */
    public final List<Callback> callbacks() {
        return mCallbacks;
    }

    public final void setOpenDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    public final void initTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }
}
