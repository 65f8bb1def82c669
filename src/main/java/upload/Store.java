package upload;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.core.DeleteAdapter;

/**
 * The upload_records DAO. app.workers.SwitchCallable holds the same bodies (kinds 9, 10 and
 * default) but stays out of the build; these run on the caller's thread, never the main one.
 */
public final class Store {
    public final RoomDatabase db;
    public final UploadRecordInsertAdapter adapter;
    public final DeleteAdapter deleteAdapter;

    public Store(RoomDatabase db) {
        this.db = db;
        this.adapter = new UploadRecordInsertAdapter(db);
        this.deleteAdapter = new DeleteAdapter(db);
    }

    public final void insert(UploadRecord record) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = adapter.acquire();
        db.beginTransaction();
        try {
            statement.bindLong(1, record.id);
            if (record.path == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, record.path);
            }
            if (record.folder == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, record.folder);
            }
            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            adapter.release(statement);
        }
    }

    public final void delete(String path) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAdapter.acquire();
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    public final List<UploadRecord> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM upload_records", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
            List<UploadRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                String folder = cursor.isNull(folderIndex) ? null : cursor.getString(folderIndex);
                list.add(new UploadRecord(path, cursor.getInt(idIndex), folder));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
