package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes the queued upload of one file once it has arrived.
 */
public final class DeleteAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM upload_records WHERE path = ?";
    }

    public DeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
