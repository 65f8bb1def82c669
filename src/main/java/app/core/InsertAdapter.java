package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import p.niska.core.ScanRecord;

/**
 * The insert statement of the sytetix_scan_records DAO (SwitchedHolder kind 0): a record's bundle
 * is stored as BundleCodec text.
 */
public final class InsertAdapter extends SharedSQLiteStatement {
    public final SwitchedHolder dao;

    public InsertAdapter(SwitchedHolder dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new record gets the next row id.
        return "INSERT OR REPLACE INTO `sytetix_scan_records` (`id`,`content`) VALUES (nullif(?, 0),?)";
    }

    public final void bind(SupportSQLiteStatement statement, ScanRecord record) {
        statement.bindLong(1, record.id);
        statement.bindString(2, BundleCodec.encodeBundle(record.content));
    }
}
