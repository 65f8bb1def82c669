/*
 * Room insert statement for upload_records. nullif(?, 0) stores NULL instead of an id of 0, and OR
 * ABORT makes a constraint conflict fail the statement.
 */
package upload;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UploadRecordInsertAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `upload_records` (`id`,`path`,`folder`) VALUES (nullif(?, 0),?,?)";
    }

    public UploadRecordInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
