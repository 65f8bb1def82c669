package app.core;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * A RoomDatabase whose open state and callbacks DatabaseSchemaCallback, outside Room's package,
 * reaches through these public accessors.
 */
public abstract class CallbackDatabase extends RoomDatabase {

    /** Room's open callbacks. */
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
