/*
 * Serves three jobs over one set of fields, and the constructor used decides which one an instance
 * serves. Built from a Room configuration and callback, it checks an opened database against the
 * expected or legacy identity hash, validates schemas, replays registered version steps or drops
 * and recreates tables, and records the hash in room_master_table. Built with kind 2, it appends
 * little-endian values, interned strings, blobs and vectors to a growable byte buffer, using
 * migrations as a stack of pending values. Built with any other kind, it renders headers and a row
 * as padded text lines. Calling another role's method fails at its casts.
 */
package room.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.camera.ButtonComparator;
import app.camera.ObjectWrapper;

import app.core.ActionLambda;
import app.core.BackgroundTask;
import app.core.ThrottleHolder;

import app.text.StringUtils;

import flex.ByteArrayBuffer;
import flex.EncodedValue;

import kotlin.io.CloseableKt;

import java.util.Collections;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import roomdb.DatabaseCallback;
import roomdb.RoomConfiguration;
import roomdb.SchemaValidationResult;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Shared holder for three roles: the Room open-helper logic, a binary value encoder
 * and a text table renderer. The meaning of each field depends on the constructor used.
 */

public final class RoomOpenCallback {
    /**
     * In the Room role this holds the configuration, which is cleared to null at the end of
     * onOpen. In the encoder role it is the stack of pending EncodedValue entries that writeVTable
     * reads from a start index. In the renderer role it holds the data cells, matched to columns
     * by the header count.
     */
    public Object migrations;

    /**
     * Holds the DatabaseCallback in the Room role, the string-to-offset map used by internString
     * in the encoder role, and the header list whose size fixes the column count in the renderer
     * role.
     */
    public final Object delegate;

    /**
     * A second accepted identity hash in the Room role; onOpen lets either this value or buffer
     * match the stored hash.
     */
    public final Object legacyHash;

    /**
     * In the Room role this is the expected identity hash, which onOpen compares and
     * createMasterTable writes. In the encoder role it is the ByteArrayBuffer that every write
     * method appends to.
     */
    public final Object buffer;
    /**
     * Copied from the callback in the Room role and set to 1 otherwise. The renderer uses it as
     * the number of padding spaces on each side of a cell, and internString tests its low bit to
     * decide whether to reuse strings.
     */
    public final int version;

    /**
     * Builds one horizontal rule: the start character, then each column's width plus twice the
     * padding in hChar, with separator between columns and endChar after the last. For widths [2,
     * 9] and version 1 this gives start, 4 hChars, separator, 11 hChars, end, which lines up with
     * renderTable's cells.
     */
    public String renderBorderLine(char startChar, char hChar, char separator, char endChar) {
        int[] columnWidths = columnWidths();
        String border = "" + startChar;
        for (int i = 0; i < ((ArrayList<?>) delegate).size(); i++) {
            border = new StringBuilder(border)
                    .append(StringUtils.repeat(hChar, columnWidths[i] + (version << 1))).toString();
            border = new StringBuilder(border).append(i == ((ArrayList<?>) delegate).size() - 1 ? endChar : separator).toString();
        }
        return border;
    }

    public RoomOpenCallback(RoomConfiguration configuration, DatabaseCallback callback, String identityHash, String legacyHash) {
        delegate = callback;
        version = callback.version;
        migrations = configuration;
        buffer = identityHash;
        this.legacyHash = legacyHash;
    }

    /** The same, from the configuration Room hands a database (niska.sdk.internal.AppDatabase_Impl). */
    public RoomOpenCallback(room.RoomConfiguration configuration, DatabaseCallback callback, String identityHash, String legacyHash) {
        this(configuration.migrations, callback, identityHash, legacyHash);
    }

    /**
     * Removes the database file through SQLiteDatabase, skipping the in-memory name in any letter
     * case and blank paths. Any exception is logged and swallowed, so the caller carries on.
     */
    public static void deleteDatabase(String databaseFilePath) {
        if (databaseFilePath.equalsIgnoreCase(":memory:") || databaseFilePath.trim().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + databaseFilePath);
        try {
            SQLiteDatabase.deleteDatabase(new File(databaseFilePath));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Maps an unsigned magnitude to a width class whose byte count is 1 << class: 255 gives 0, 300
     * gives 1 (two bytes), 70000 gives 2 (four bytes), and anything above 2^32 - 1 gives 3.
     * Negative inputs fall into class 0.
     */
    public static int encodedSizeClass(long value) {
        if (value <= (1L << 8) - 1L) {
            return 0;
        }
        if (value <= (1L << 16) - 1L) {
            return 1;
        }
        return value <= (1L << 32) - 1L ? 2 : 3;
    }

    public void onPrePackagedOpen(SupportSQLiteDatabase database) {
        // Counts every schema object except android_metadata, so a file holding only that table
        // counts as empty.
        Cursor cursor = database.query("SELECT count(*) FROM sqlite_master WHERE name != \'android_metadata\'");
        boolean isEmpty;
        try {
            // A cursor with no first row also leaves isEmpty false, which sends the file through
            // schema validation.
            isEmpty = cursor.moveToFirst() && cursor.getInt(0) == 0;
        } catch (Throwable error) {
            // Closes the cursor with the failure attached before rethrowing it, so a close error
            // cannot mask the original one.
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(cursor, error);
            }
        }
        // Reached only on success; the cursor is closed before any schema work runs.
        CloseableKt.closeFinally(cursor, null);
        ((DatabaseCallback) delegate).createAllTables(database);
        // A non-empty pre-packaged database must already match the expected schema
        if (!isEmpty) {
            SchemaValidationResult result = ((DatabaseCallback) delegate).validateSchema(database);
            if (!result.valid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.message);
            }
        }
        // The hash row is written only after validation passes, so a rejected file gets no
        // master-table row.
        this.createMasterTable(database);
        ((DatabaseCallback) delegate).onPostMigrate(database);
    }

    public void onCreate(SupportSQLiteDatabase database) {
    }

    /**
     * Gives each column the length of the longest of its header and its cells, capped at 80
     * characters. Cells go to columns by index modulo the header count, so headers [id, name] with
     * cells [7, alexander] change the widths from [2, 4] to [2, 9]. A null cell counts as empty
     * and never widens a column.
     */
    public int[] columnWidths() {
        int[] res = new int[((ArrayList<?>) delegate).size()];
        for (int i = 0; i < ((ArrayList<?>) delegate).size(); i++) {
            res[i] = Math.min(((ArrayList<?>) delegate).get(i).toString().length(), 80);
        }
        for (int i = 0; i < ((ArrayList<?>) migrations).size(); i++) {
            int index = i % ((ArrayList<?>) delegate).size();
            String string = ((ArrayList<?>) migrations).get(i) == null ? "" : ((ArrayList<?>) migrations).get(i).toString();
            if (string.length() > res[index]) {
                res[index] = Math.min(((ArrayList<?>) migrations).get(i).toString().length(), 80);
            }
        }
        return res;
    }

    // Kind 2 sets up the binary encoder; any other kind sets up the table renderer
    public RoomOpenCallback(final int kind, boolean unused) {
        switch (kind) {
            case 2: {
                // The encoder starts with a 256-byte array that is written from offset 0.
                byte[] bytes = new byte[256];
                ByteArrayBuffer byteBuffer = new ByteArrayBuffer();
                byteBuffer.bytes = bytes;
                byteBuffer.position = 0;
                this.migrations = new ArrayList();
                this.delegate = new HashMap();
                new HashMap();

                this.legacyHash = new ButtonComparator(1, this);
                this.buffer = byteBuffer;
                // Version 1 sets the low bit, so internString reuses earlier copies of a string in
                // this role.
                this.version = 1;
                return;
            }
            default: {
                // The renderer keeps headers in delegate and cells in migrations. Both start empty
                // and must be filled before columnWidths has anything to measure.
                this.delegate = new ArrayList();
                this.migrations = new ArrayList();
                this.legacyHash = new ArrayList();
                this.version = 1;
                this.buffer = "╔═╤╗║╟─┬╢╪╠╣│╚╧╝┼";
                return;
            }
        }
    }

    /**
     * Renders one row of cell values, one per header, as one or more text lines. A value longer
     * than 80 characters is split at spaces, and a new piece begins whenever the words gathered so
     * far, plus a space and the next word, pass 80 characters. Every cell is then padded with
     * empty strings to the line count of the tallest cell.
     */
    public String renderTable(List rows, char hChar, char separator, char endChar) {
        int[] columnWidths = columnWidths();
        List columns = new ArrayList();
        int maxRows = 1;
        // This first pass only counts lines for the tallest wrapped cell; a single word over 80
        // characters still takes one line.
        for (Object o1 : rows) {
            if (o1.toString().length() > 80) {
                String[] lines = o1.toString().split(" ");
                List parts = new ArrayList();
                int offset = 1;
                for (String s1 : lines) {
                    String line = StringUtils.join((ArrayList) parts);
                    if ((line + " " + s1).length() > 80) {
                        offset += 1;
                        parts.clear();
                    }
                    parts.add(s1);
                }
                if (maxRows < offset) {
                    maxRows = offset;
                }
            }
        }
        // The second pass repeats the same split and keeps the pieces. Both passes must split the
        // same way, or the padding to maxRows would not match.
        List cells = new ArrayList();
        for (Object o1 : rows) {
            String s2 = o1.toString();
            List partList = new ArrayList();
            if (s2.length() > 80) {
                String[] words = s2.split(" ");
                List lineParts = new ArrayList();
                for (String s3 : words) {
                    String line = StringUtils.join((ArrayList) lineParts);
                    if ((line + " " + s3).length() > 80) {
                        partList.add(StringUtils.join((ArrayList) lineParts));
                        lineParts.clear();
                    }
                    lineParts.add(s3);
                }
                partList.add(StringUtils.join((ArrayList) lineParts));
            } else {
                partList.add(s2);
            }
            while (partList.size() < maxRows) {
                partList.add("");
            }
            cells.add(partList);
        }

        // Transposes the pieces into output lines: entry k of columns holds line k of every cell,
        // for as many cells as there are headers, so rows needs at least that many entries.
        for (int columnIn = 0; columnIn < maxRows; ++columnIn) {
            List c = new ArrayList();
            for (int rowIn = 0; rowIn < ((ArrayList<?>) delegate).size(); ++rowIn) {
                c.add((String) ((List<?>) cells.get(rowIn)).get(columnIn));
            }

            columns.add(c);
        }

        StringBuilder output = new StringBuilder();

        for (Object o : columns) {
            List list = (List) o;
            // Each output line opens with hChar as its left edge.
            output.append(hChar);

            for (int i = 0; i < ((ArrayList<?>) delegate).size(); ++i) {
                // A column is left-aligned when any continuation line has text in it, otherwise right-aligned
                boolean leftAlign = false;
                if (columns.size() > 1) {
                    for (Object other : columns) {
                        List otherList = (List) other;
                        // indexOf compares list contents, so a continuation line equal to the
                        // first line is treated as the first and does not trigger left alignment.
                        if (columns.indexOf(otherList) != 0 && !((String) otherList.get(i)).trim().isEmpty()) {
                            leftAlign = true;
                            break;
                        }
                    }
                }
                String val;
                if (list.get(i) == null) {
                    val = "";
                } else {
                    val = list.get(i).toString();
                }
                // Width here plus the version padding on the other side adds up to columnWidths[i]
                // + 2 * version, matching each segment of renderBorderLine. A value longer than
                // the width is written in full and pushes the border out.
                int width = columnWidths[i] + version;
                if (leftAlign) {
                    if (val.length() < width) {
                        val = val + StringUtils.repeat(' ', width - val.length());
                    }
                    output.append(StringUtils.repeat(' ', version));
                    output.append(val);
                } else {
                    if (val.length() < width) {
                        val = StringUtils.repeat(' ', width - val.length()) + val;
                    }
                    output.append(val);
                    output.append(StringUtils.repeat(' ', version));
                }

                output.append(i == ((ArrayList<?>) delegate).size() - 1 ? endChar : separator);
            }

            // Separators go only between lines, so the result never ends with one.
            if (columns.indexOf(list) != (columns.size() - 1)) {
                output.append(System.lineSeparator());
            }
        }
        return output.toString();
    }

    public void onOpen(SupportSQLiteDatabase database) {
        // Whether the master table exists decides between hash verification and first-time schema
        // validation.
        Cursor cursor = database.query("SELECT 1 FROM sqlite_master WHERE type = \'table\' AND name=\'room_master_table\'");
        boolean hasMasterTable;
        try {
            hasMasterTable = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(cursor, error);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        if (hasMasterTable) {
            // Reads the row kept at id 42. A missing row leaves identityHash null, which matches
            // neither hash and so throws below.
            Cursor hashCursor = database.query(new SimpleSQLiteQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"));
            String identityHash;
            try {
                if (hashCursor.moveToFirst()) {
                    identityHash = hashCursor.getString(0);
                } else {
                    identityHash = null;
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(hashCursor, error);
                }
            }
            CloseableKt.closeFinally(hashCursor, null);
            // Either the current or the legacy identity hash is accepted.
            if (!((String) buffer).equals(identityHash) && !((String) legacyHash).equals(identityHash)) {
                throw new IllegalStateException(
                        "Room cannot verify the data integrity. Looks like you\'ve changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: " + ((String) buffer) + ", found: " + identityHash);
            }
        } else {
            // Without a master table the schema is validated against the callback before the hash
            // row is created.
            SchemaValidationResult result = ((DatabaseCallback) delegate).validateSchema(database);
            if (!result.valid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.message);
            }

            this.createMasterTable(database);
        }

        ((DatabaseCallback) delegate).onOpen(database);
        // Dropping the configuration after a successful open means a later onMigrate call on this
        // instance finds none and ends in the missing-migration exception.
        migrations = null;
    }

    // Interned strings are reused only when the low flag bit is set
    public int internString(String stringAsset) {
        // Returns the offset of the string's first byte in the buffer, or -1 for null; strings are
        // written as UTF-8 followed by a zero byte. With reuse on, a first "abc" at position 10
        // writes 4 bytes and returns 10, and a second "abc" writes nothing and also returns 10.
        if (stringAsset == null) {
            return -1;
        }
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) this.buffer;
        int offset = byteBuffer.position;
        if ((this.version & 1) != 0) {
            Integer existing = ((HashMap<String, Integer>) delegate).get(stringAsset);
            if (existing == null) {
                byte[] bytes = stringAsset.getBytes(StandardCharsets.UTF_8);
                byteBuffer.writeBytes(bytes.length, bytes);
                byteBuffer.writeByte(((byte) 0));
                ((HashMap<String, Integer>) delegate).put(stringAsset, offset);
            } else {
                offset = existing;
            }
        } else {
            // Without reuse, every call writes a fresh copy and the map keeps the latest offset.
            byte[] bytes = stringAsset.getBytes(StandardCharsets.UTF_8);
            byteBuffer.writeBytes(bytes.length, bytes);
            byteBuffer.writeByte(((byte) 0));
            ((HashMap<String, Integer>) delegate).put(stringAsset, offset);
        }

        return offset;
    }

    /**
     * Ends in one of three outcomes: running a path of registered steps, dropping and recreating
     * every table, or throwing.
     */
    public void onMigrate(SupportSQLiteDatabase database, int oldVersion, int newVersion) throws InterruptedException {
        RoomConfiguration configuration = (RoomConfiguration) this.migrations;
        DatabaseCallback callback = (DatabaseCallback) delegate;
        if (configuration != null) {
            ObjectWrapper container = configuration.wrapper;
            Object migrations;
            // Walk from oldVersion towards newVersion, taking the farthest registered step each time
            findPath:
            {
                // With steps 1 to 2, 1 to 3 and 3 to 4 registered, an upgrade from 1 to 4 first
                // takes 3, the highest target not past 4, then takes 4, giving two steps. A
                // downgrade scans targets in ascending order and takes the lowest one that is not
                // below newVersion.
                if (oldVersion != newVersion) {
                    boolean upgrade = newVersion > oldVersion;
                    List path = new ArrayList();
                    int current = oldVersion;
                    while (upgrade ? current < newVersion : current > newVersion) {
                        // The outer map is keyed by source version, and each TreeMap maps a target
                        // version to its step.
                        TreeMap targets = (TreeMap) ((LinkedHashMap) container.target).get(current);
                        if (targets != null) {
                            Iterator iterator = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                            boolean found = false;
                            while (iterator.hasNext()) {
                                Integer targetVersion = (Integer) iterator.next();
                                if (upgrade) {
                                    if (current + 1 > targetVersion || targetVersion > newVersion) {
                                        continue;
                                    }
                                } else {
                                    if (newVersion > targetVersion || targetVersion >= current) {
                                        continue;
                                    }
                                }
                                path.add(targets.get(targetVersion));
                                current = targetVersion;
                                found = true;
                                break;
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // At a dead end, where no usable step leaves the current version, the
                        // partial path is discarded and control falls through to the destructive
                        // checks.
                        migrations = null;
                        break findPath;
                    }
                    migrations = path;
                } else {
                    // Equal versions give an empty path, which still validates the schema and
                    // rewrites the master row.
                    migrations = Collections.emptyList();
                }
            }
            if (migrations != null) {
                callback.onPreMigrate(database);
                for (ThrottleHolder migration : (Iterable<ThrottleHolder>) migrations) {

                    // For each step in the path, every row of the scan-records table is read, and
                    // its content and id are handed to a BackgroundTask on a pool sized to the
                    // processor count. The compiled update statement is held by the ActionLambda,
                    // which is invoked after each submission and once more after all rows are
                    // done.
                    Cursor cursor = database.query("select * from sytetix_scan_records");
                    SupportSQLiteStatement sqlStatement = database.compileStatement("update sytetix_scan_records set content=? where id=?");
                    int column1 = cursor.getColumnIndex("content");
                    int column2 = cursor.getColumnIndex("id");
                    ExecutorService es = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                    ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<>();
                    // The latch is sized to the row count, so await returns only after that many
                    // count-downs; a table with no rows gives a zero latch that does not block.
                    CountDownLatch latch = new CountDownLatch(cursor.getCount());
                    ActionLambda lambda = new ActionLambda(0, queue, sqlStatement);

                    while (cursor.moveToNext()) {
                        String content = cursor.getString(column1);
                        int id = cursor.getInt(column2);
                        es.submit(new BackgroundTask(content, queue, id, latch, 0));
                        lambda.invoke();
                    }

                    latch.await();
                    lambda.invoke();
                    // Shutting down the pool after await lets its threads end, and the cursor and
                    // statement are closed afterwards.
                    es.shutdown();
                    CloseableKt.closeFinally(cursor, null);
                    CloseableKt.closeFinally(sqlStatement, null);
                }

                // Once every step has run, the schema must match the callback before the new hash
                // is written.
                SchemaValidationResult result = callback.validateSchema(database);
                if (!result.valid) {
                    throw new IllegalStateException("Migration didn\'t properly handle: " + result.message);
                }

                this.createMasterTable(database);
                return;
            }
        }

        RoomConfiguration roomConfiguration = (RoomConfiguration) this.migrations;
        if (roomConfiguration != null) {
            boolean migrationRequired;
            // With destructive fallback on, tables are rebuilt only when destructiveVersions is
            // present and contains oldVersion; otherwise the method throws. With destructive
            // fallback off, migrationRequired stays false and the tables are rebuilt.
            if (roomConfiguration.destructive) {
                Set destructiveVersions = roomConfiguration.destructiveVersions;
                migrationRequired = destructiveVersions == null || !destructiveVersions.contains(oldVersion);
            } else {
                migrationRequired = false;
            }
            if (!migrationRequired) {
                callback.dropAllTables(database);
                callback.createAllTables(database);
                return;
            }
        }
        // Reached when no configuration is held or when the destructive rules above require a
        // migration.
        throw new IllegalStateException(
                "A migration from " + oldVersion + " to " + newVersion + " was required "
                        + "but not found. Please provide the necessary Migration path via "
                        + "RoomDatabase.Builder.addMigration(Migration ...) or allow for "
                        + "destructive migrations via one of the "
                        + "RoomDatabase.Builder.fallbackToDestructiveMigration* methods."
        );
    }

    /**
     * Creates the master table if it is absent and writes the expected hash into id 42. INSERT OR
     * REPLACE keeps exactly one row there across calls.
     */
    public void createMasterTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '"
                + (String) buffer + "')");
    }


    /**
     * Writes one vector element at the given byte width. Types 0, 1, 2 and 26 are stored inline as
     * their value and type 3 as float bits. Any other type is stored as the distance back from the
     * current write position to value.value, so a target at 16 written from position 40 stores 24.
     */
    public void writeOperand(EncodedValue value, int width) {
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) buffer;
        switch (value.type) {
            case 0:
            case 1:
            case 2:
            case 26:
                writeSized(width, value.value);
                return;
            case 3:
                // Floating-point operands carry the double's raw bits in value
                if (width == 4) {
                    int position = byteBuffer.position;
                    byteBuffer.ensureCapacity(position + 4);
                    // The 4-byte form holds the value narrowed to a float. Widths other than 4 or 8
                    // write nothing.
                    int v = Float.floatToRawIntBits((float) Double.longBitsToDouble(value.value));
                    // bytes is read after ensureCapacity, so the write goes into the array as it
                    // stands after that call.
                    byte[] bytes = byteBuffer.bytes;
                    bytes[position] = (byte) (v & 0xff);
                    bytes[position + 1] = (byte) (v >> 8 & 0xff);
                    bytes[position + 2] = (byte) (v >> 16 & 0xff);
                    bytes[position + 3] = (byte) (v >> 24 & 0xff);
                    byteBuffer.position += 4;
                } else if (width == 8) {
                    int position = byteBuffer.position;
                    byteBuffer.ensureCapacity(position + 8);
                    long v = value.value;
                    // The eight bytes are written low word first, each word least significant byte
                    // first.
                    int low = (int) v;
                    byte[] bytes = byteBuffer.bytes;
                    bytes[position] = (byte) (low & 0xff);
                    bytes[position + 1] = (byte) (low >> 8 & 0xff);
                    bytes[position + 2] = (byte) (low >> 16 & 0xff);
                    bytes[position + 3] = (byte) (low >> 24 & 0xff);
                    int high = (int) (v >> 32);
                    bytes[position + 4] = (byte) (high & 0xff);
                    bytes[position + 5] = (byte) (high >> 8 & 0xff);
                    bytes[position + 6] = (byte) (high >> 16 & 0xff);
                    bytes[position + 7] = (byte) (high >> 24 & 0xff);
                    byteBuffer.position += 8;
                }
                return;
            default:
                writeSized(width, (int) (byteBuffer.position - value.value));
        }
    }

    // Writes the value little-endian in the given byte width
    public void writeSized(int width, long value) {
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) buffer;
        // Widths other than 1, 2, 4 or 8 write nothing and leave position unchanged. Wider values
        // are cut to the width, so 300 written with width 1 stores 44.
        switch (width) {
            case 1:
                byteBuffer.writeByte((byte) value);
                break;
            case 2: {
                short s = (short) value;
                int position = byteBuffer.position;
                byteBuffer.ensureCapacity(position + 2);
                byte[] bytes = byteBuffer.bytes;
                // For example, 0x1234 is stored as 0x34 followed by 0x12.
                bytes[position] = (byte) (s & 0xff);
                bytes[position + 1] = (byte) (s >> 8 & 0xff);
                byteBuffer.position += 2;
                break;
            }
            case 4: {
                int v = (int) value;
                int position = byteBuffer.position;
                byteBuffer.ensureCapacity(position + 4);
                byte[] bytes = byteBuffer.bytes;
                bytes[position] = (byte) (v & 0xff);
                bytes[position + 1] = (byte) (v >> 8 & 0xff);
                bytes[position + 2] = (byte) (v >> 16 & 0xff);
                bytes[position + 3] = (byte) (v >> 24 & 0xff);
                byteBuffer.position += 4;
                break;
            }
            case 8: {
                int position = byteBuffer.position;
                byteBuffer.ensureCapacity(position + 8);
                int low = (int) value;
                byte[] bytes = byteBuffer.bytes;
                bytes[position] = (byte) (low & 0xff);
                bytes[position + 1] = (byte) (low >> 8 & 0xff);
                bytes[position + 2] = (byte) (low >> 16 & 0xff);
                bytes[position + 3] = (byte) (low >> 24 & 0xff);
                int high = (int) (value >> 32);
                bytes[position + 4] = (byte) (high & 0xff);
                bytes[position + 5] = (byte) (high >> 8 & 0xff);
                bytes[position + 6] = (byte) (high >> 16 & 0xff);
                bytes[position + 7] = (byte) (high >> 24 & 0xff);
                byteBuffer.position += 8;
                break;
            }

        }

    }

    /**
     * Writes the stack entries from start to the end as a vector: the optional parent distance and
     * parent byte width, then fixedCount, then the element slots, then one type byte per element.
     * The width class is the largest one needed by the count, the parent and the elements, and the
     * returned value points at the first slot rather than the prefix. Entries stay on the stack.
     */
    public EncodedValue writeVTable(int type, int start, int fixedCount, EncodedValue parentRef) {
        long length = fixedCount;
        int w = encodedSizeClass(length);
        w = Math.max(0, w);
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) buffer;
        // With a parent reference, two extra prefix elements precede the values
        int prefixElems;
        if (parentRef != null) {
            w = Math.max(w, EncodedValue.elementWidth(parentRef.type, parentRef.bitWidth, byteBuffer.position, 0, parentRef.value));
            // Each element index passed to elementWidth is shifted by the words ahead of the
            // elements: the count word plus the two parent words.
            prefixElems = 3;
        } else {
            prefixElems = 1;
        }
        ArrayList stack = (ArrayList) migrations;
        for (int i = start; i < stack.size(); i++) {
            EncodedValue value = (EncodedValue) stack.get(i);
            w = Math.max(w, EncodedValue.elementWidth(value.type, value.bitWidth, byteBuffer.position, i + prefixElems, value.value));
        }
        int byteWidth = writeAlignment(w);
        if (parentRef != null) {
            writeSized(byteWidth, (int) (byteBuffer.position - parentRef.value));
            // Stores the parent's byte width, 1 << bitWidth, so a bitWidth of 2 stores 4.
            writeSized(byteWidth, 1L << parentRef.bitWidth);
        }
        writeSized(byteWidth, length);
        int loc = byteBuffer.position;
        for (int i = start; i < stack.size(); i++) {
            writeOperand((EncodedValue) stack.get(i), byteWidth);
        }
        for (int i = start; i < stack.size(); i++) {
            EncodedValue value = (EncodedValue) stack.get(i);
            int bw = value.bitWidth;
            // Inline types are widened to the vector's class so their type byte records the slot
            // width; a type-3 entry of bit width 0 in a class-2 vector gives 3 << 2 | 2 = 14.
            if (value.type <= 3 || value.type == 26) {
                bw = Math.max(bw, w);
            }
            byteBuffer.writeByte(((byte) (value.type << 2 | bw)));
        }
        // Passes 9 as the second argument when a parent prefix was written and 10 otherwise.
        return new EncodedValue(type, parentRef != null ? 9 : 10, w, loc);
    }

    // Pads the buffer to a multiple of the byte width and returns that width
    public int writeAlignment(int w) {
        int byteCount = 1 << w;
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) buffer;
        // Negative position masked by byteCount - 1 is the distance to the next multiple. At
        // position 13 with w of 2, byteCount is 4, the padding is 3 and data starts at 16. Class 0
        // never pads.
        int paddingSize = (byteCount - 1) & (~byteBuffer.position + 1);
        while (paddingSize-- != 0) {
            byteBuffer.writeByte(((byte) 0));
        }
        return byteCount;
    }

    /**
     * Writes a length prefix at the aligned width for the blob's size, then the bytes and an
     * optional zero terminator, and returns a value located at the first data byte. A 5-byte blob
     * at position 3 gets a 1-byte prefix at 3, data at 4 to 8 and the terminator at 9.
     */
    public EncodedValue writeBlob(int type, int bitWidth, boolean zeroTerminated, byte[] blob) {
        int w = encodedSizeClass(blob.length);
        writeSized(writeAlignment(w), blob.length);
        ByteArrayBuffer byteBuffer = (ByteArrayBuffer) buffer;
        int loc = byteBuffer.position;
        byteBuffer.writeBytes(blob.length, blob);
        if (zeroTerminated) {
            byteBuffer.writeByte(((byte) 0));
        }
        return new EncodedValue(type, bitWidth, w, loc);
    }

}
