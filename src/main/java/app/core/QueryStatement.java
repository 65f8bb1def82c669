package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The delete statements of the sytetix_scan_records DAO (SwitchedHolder kind 0): kind 0 clears the
 * whole history, kind 1 deletes the row whose id is bound at 1.
 */
public final class QueryStatement extends SharedSQLiteStatement {
    public final int kind;

    public QueryStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return kind == 0 ? "DELETE FROM sytetix_scan_records" : "DELETE FROM sytetix_scan_records WHERE id = ?";
    }
}
