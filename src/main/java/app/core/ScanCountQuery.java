package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Records one scan in the scan-count table (mark id and time), which the scan-count DAO counts
 * over the last hour.
 */
public final class ScanCountQuery extends SharedSQLiteStatement {
    public final int kind;

    public ScanCountQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `sytetix_sdk_scan_count` (`id`,`timestamp`) VALUES (?,?)";
    }
}
