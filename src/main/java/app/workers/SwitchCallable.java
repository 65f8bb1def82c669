/*
 * Runs one unit of database work, chosen by the integer kind fixed at construction, and casts
 * target and argument to whatever types that branch needs. Kinds 3 and 4 insert and list scan
 * records through an app database held by a SwitchedHolder. Kind 5 reads a single count from a
 * scan-count database. Kinds 9 and 10 and the default branch insert, delete and list upload
 * records through a Store. Kinds 0 to 2 and 6 to 8 only throw UnsupportedOperationException. Each
 * working branch acquires its own cursor or statement and closes or releases it before call()
 * returns.
 */
package app.workers;

import android.database.Cursor;
import android.os.Bundle;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.camera.ObjectWrapper;
import app.core.BundleCodec;
import app.core.DeleteAdapter;
import app.core.InsertAdapter;
import app.core.SwitchedHolder;
import p.niska.core.AppDatabase_Impl;
import p.niska.core.ScanRecord;
import upload.Store;
import upload.UploadRecord;
import upload.UploadRecordInsertAdapter;
import niska.sdk.internal.ScanCountDatabase_Impl;

import shawn.UploadManager.UploadRecordsDB_Impl;

/**
 * Runs one of several task bodies, chosen by {@code kind}, on the given target and argument.
 */
public final class SwitchCallable implements Callable {
    /**
     * Selects the branch in call(). Because the field is final, an instance always runs the same
     * body.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The constructor checks nothing and stores receiver as target. A target or argument of the
     * wrong type for the chosen kind shows up only when call() runs, as a ClassCastException.
     */
    public SwitchCallable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.target = receiver;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // Kinds 0 to 2 and 6 to 8 have no body. The unchecked exception escapes to whoever
                // runs this callable.
                throw new UnsupportedOperationException("Firebase Analytics measurement internals");
            }
            case 1: {
                throw new UnsupportedOperationException("Firebase Analytics measurement internals");
            }
            case 2: {
                throw new UnsupportedOperationException("Firebase Analytics measurement internals");
            }
            case 3: {
                // source is cast to the database and key to the insert adapter. Any other type in
                // the holder fails at these casts before a transaction begins.
                SwitchedHolder holder = (SwitchedHolder) target;
                RoomDatabase database = (AppDatabase_Impl) holder.source;
                database.beginTransaction();
                try {
                    InsertAdapter dao = (InsertAdapter) holder.key;
                    ScanRecord[] records = (ScanRecord[]) argument;
                    // getClass() throws NullPointerException on a null key before any statement is
                    // acquired.
                    dao.getClass();
                    wc.i_2.f("entities", records);
                    SupportSQLiteStatement statement = dao.acquire();
                    try {
                        for (ScanRecord record : records) {
                            // Every record reuses the one statement. release() in the finally hands it
                            // back even when an insert throws.
                            dao.bind(statement, record);
                            statement.executeInsert();
                        }
                    } finally {
                        dao.release(statement);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    // This runs whether or not an insert throws. setTransactionSuccessful() above is reached only when
                    // every record in the array went in, so a failure part-way through skips it.
                    database.endTransaction();
                }
                // The write branches have no value to report, so they return kotlin.Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                RoomDatabase database = (AppDatabase_Impl) ((SwitchedHolder) target).source;
                RoomSQLiteQuery query = (RoomSQLiteQuery) argument;
                // The null second argument means the query runs with no cancellation signal.
                Cursor cursor = database.query(query, null);
                try {
                    // Both lookups throw IllegalArgumentException before any row is read if the
                    // query does not select id and content.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // getCount() presizes the list. An empty result gives an empty list, not null.
                    ArrayList list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String content;
                        if (cursor.isNull(contentIndex)) {
                            content = null;
                        } else {
                            content = cursor.getString(contentIndex);
                        }
                        Bundle bundle;
                        // decodeBundle runs only when content is non-null. A null column and an
                        // undecodable string both fall back to an empty Bundle, so every row
                        // yields a ScanRecord. For example, id 7 with null content becomes
                        // ScanRecord(7, empty Bundle).
                        if (content == null || (bundle = BundleCodec.decodeBundle(content)) == null) {
                            bundle = new Bundle();
                        }
                        list.add(new ScanRecord(id, bundle));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // query.release() follows the close in the finally, so both run on normal return and
                    // on exception.
                    query.release();
                }
            }
            case 5: {
                RoomDatabase database = (ScanCountDatabase_Impl) ((ObjectWrapper) target).target;
                RoomSQLiteQuery query = (RoomSQLiteQuery) argument;
                Cursor cursor = database.query(query, null);
                try {
                    // The count is the first column of the first row, and no rows gives 0. The
                    // ternary's type is int, so a count of 12 is unboxed and then boxed again as
                    // Integer 12 on return.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
                } finally {
                    // The cursor is closed before the query is released, as in kind 4, on both
                    // return and exception.
                    cursor.close();
                    query.release();
                }
            }
            case 6: {
                throw new UnsupportedOperationException("Firebase Crashlytics internals");
            }
            case 7:
            case 8:
                throw new UnsupportedOperationException("Firebase Crashlytics internals");
            case 9: {
                Store store = (Store) target;
                // store.db holds the upload database and store.adapter the insert statement.
                // endTransaction() commits only if executeInsert() returned, because
                // setTransactionSuccessful() comes after it.
                RoomDatabase database = (UploadRecordsDB_Impl) store.db;
                database.beginTransaction();
                try {
                    SharedSQLiteStatement adapter = (UploadRecordInsertAdapter) store.adapter;
                    UploadRecord record = (UploadRecord) argument;
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        // getClass() throws NullPointerException if store.adapter is null.
                        adapter.getClass();
                        // Positions 1 to 3 take id, path and folder in that order. A null path or
                        // folder goes through bindNull() instead of bindString().
                        statement.bindLong(1, record.id);
                        String path = record.path;
                        if (path == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, path);
                        }
                        String folder = record.folder;
                        if (folder == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, folder);
                        }
                        statement.executeInsert();
                    } finally {
                        adapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                Store store = (Store) target;
                SharedSQLiteStatement adapter = (DeleteAdapter) store.deleteAdapter;
                SupportSQLiteStatement statement = adapter.acquire();
                // A null id is bound as SQL NULL at position 1. It is not skipped.
                String id = (String) argument;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                RoomDatabase database = (UploadRecordsDB_Impl) store.db;
                database.beginTransaction();
                try {
                    // The affected row count is discarded, so the branch returns Unit whether zero
                    // or many rows matched.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // The statement is released after endTransaction(), even when executeUpdateDelete() throws. It is bound
                    // before beginTransaction() is called.
                    adapter.release(statement);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Any kind outside 0 to 10 lands here and expects a Store target with a RoomSQLiteQuery
            // argument.
            default: {
                // This branch reads from the same Store database that kinds 9 and 10 write.
                RoomDatabase database = (UploadRecordsDB_Impl) ((Store) target).db;
                RoomSQLiteQuery query = (RoomSQLiteQuery) argument;
                Cursor cursor = database.query(query, null);
                try {
                    // The result must contain id, path and folder. A missing column throws before
                    // the loop starts.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                    ArrayList list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        // isNull() is checked first so that a NULL path or folder stays null
                        // instead of being read as a string.
                        String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                        String folder = cursor.isNull(folderIndex) ? null : cursor.getString(folderIndex);
                        // The UploadRecord constructor takes path first, then id, then folder,
                        // which is not the column order id, path, folder.
                        list.add(new UploadRecord(path, id, folder));
                    }
                    return list;
                } finally {
                    // Close-then-release runs on both normal return and exception, so neither the
                    // cursor nor the query is left open after the list is returned.
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
