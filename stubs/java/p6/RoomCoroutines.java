package p6;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Stand-in name (Room's query runner under a renamed name, TaskAction kind 3): runs a query with
 * its arguments on the database and returns the cursor.
 */
public class RoomCoroutines {
    public final SupportSQLiteDatabase database;

    public RoomCoroutines(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public Cursor runQuery(String sql, List args) {
        return database.query(sql, args.toArray());
    }
}
