package app.workers;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.camera.ObjectWrapper;
import app.core.BundleCodec;
import app.core.DeleteAdapter;
import app.core.ScanDao;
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
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The receiver parameter is stored as target.
     */
    public SwitchCallable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.target = receiver;
    }

    @Override
    public final Object call() {
        // Each case casts target and argument to its own types, so a kind paired with the wrong
        // objects fails with ClassCastException.
        switch (kind) {
            case 0: {
                b7.l1_2 owner = (b7.l1_2) target;
                owner.f.a0();
                return new b7.g_2(owner.f.f(((b7.f4_2) argument).k));
            }
            case 1: {
                b7.l1_2 owner = (b7.l1_2) target;
                owner.f.a0();
                b7.i_2 cache = owner.f.m_2;
                b7.x3_2.p(cache);
                return cache.l0((String) argument);
            }
            case 2: {
                b7.f4_2 session = (b7.f4_2) argument;
                String id = session.k;
                h6.y_2.i(id);
                b7.x3_2 analyzer = (b7.x3_2) target;
                b7.x1_2 consent = analyzer.H(id);
                b7.w1_2 type = b7.w1_2.ANALYTICS_STORAGE;
                String instanceId;
                // Both the stored consent and the one built from session.F must grant analytics
                // storage. If either refuses, a message is logged and null is returned.
                if (consent.i(type) && b7.x1_2.e(100, session.F).i(type)) {
                    instanceId = analyzer.h(session).g();
                } else {
                    analyzer.b().x.b("Analytics storage consent denied. Returning null app instance id");
                    instanceId = null;
                }
                return instanceId;
            }
            case 3: {
                SwitchedHolder holder = (SwitchedHolder) target;
                f3.q_2 database = (AppDatabase_Impl) holder.source;
                database.b();
                try {
                    ScanDao dao = (ScanDao) holder.key;
                    ScanRecord[] records = (ScanRecord[]) argument;
                    dao.getClass();
                    Intrinsics.checkNotNullParameter(records, "entities");
                    l3.j statement = dao.a();
                    try {
                        for (ScanRecord record : records) {
                            // Every record reuses the one statement. n() in the finally hands it
                            // back even when an insert throws.
                            dao.insertRecord(statement, record);
                            statement.a();
                        }
                    } finally {
                        dao.n(statement);
                    }
                    database.m();
                } finally {
                    // This runs whether or not an insert throws. m() above is reached only when
                    // every record in the array went in, so a failure part-way through skips it.
                    database.i();
                }
                return jc.m.a;
            }
            case 4: {
                f3.q_2 database = (AppDatabase_Impl) ((SwitchedHolder) target).source;
                f3.v_2 query = (f3.v_2) argument;
                Cursor cursor = database.l(query, null);
                try {
                    int idIndex = r8.b_2.j(cursor, "id");
                    int contentIndex = r8.b_2.j(cursor, "content");
                    // The list is sized to the row count so it need not grow while rows are read.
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
                        // A null column and a content string that decodes to null both give an
                        // empty Bundle, so every row still yields one ScanRecord.
                        if (content == null || (bundle = BundleCodec.decodeBundle(content)) == null) {
                            bundle = new Bundle();
                        }
                        list.add(new ScanRecord(id, bundle));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // query.k() follows the close in the finally, so both run on normal return and
                    // on exception.
                    query.k();
                }
            }
            case 5: {
                f3.q_2 database = (ScanCountDatabase_Impl) ((ObjectWrapper) target).target;
                f3.v_2 query = (f3.v_2) argument;
                Cursor cursor = database.l(query, null);
                try {
                    // An empty result gives 0, never null.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
                } finally {
                    cursor.close();
                    query.k();
                }
            }
            case 6: {
                boolean includeFatal = ((Boolean) argument).booleanValue();
                i0.a_2 presenter = (i0.a_2) target;
                if (!includeFatal) {
                    Object pendingTask;
                    // Level 2 is Log.VERBOSE, matching the Log.v call it guards; level 3 below is
                    // Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    q9.q_2 controller = (q9.q_2) presenter.m;
                    q9.j filter = q9.q_2.s;
                    // Only files the shared filter accepts are deleted from this directory. The
                    // three directories below are emptied without a filter.
                    for (File file : (List<File>) v9.b_2.u(((File) controller.g.c).listFiles(filter))) {
                        file.delete();
                    }
                    q9.q_2 controller2 = (q9.q_2) presenter.m;
                    v9.b_2 request = ((v9.a_2) controller2.m.c).b;
                    v9.a_2.a(v9.b_2.u(((File) request.e).listFiles()));
                    v9.a_2.a(v9.b_2.u(((File) request.f).listFiles()));
                    v9.a_2.a(v9.b_2.u(((File) request.g).listFiles()));
                    controller2.q.c(null);
                    pendingTask = d9.b_2.v(null);
                    return pendingTask;
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean dataCollectionEnabled = ((Boolean) argument).booleanValue();
                    o0.e_2 token = ((q9.q_2) presenter.m).b;
                    if (!dataCollectionEnabled) {
                        token.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((h7.j) token.h).c(null);
                    ExecutorService executor = (ExecutorService) ((q9.q_2) presenter.m).e.k;
                    i0.a_2 subscription = new i0.a_2(this, executor, 20, false);
                    h7.q_2 result = ((h7.q_2) presenter.l).l(executor, subscription);
                    return result;
                }
            }
            case 7:
                q9.q_2.a((q9.q_2) target, (String) argument, Boolean.FALSE);
                // This case always returns null.
                return null;
            case 8:
                return q9.t_2.a((q9.t_2) target, (s9.b0_2) argument);
            case 9: {
                Store store = (Store) target;
                f3.q_2 database = (UploadRecordsDB_Impl) store.db;
                database.b();
                try {
                    f3.x_2 adapter = (UploadRecordInsertAdapter) store.adapter;
                    UploadRecord record = (UploadRecord) argument;
                    l3.j statement = adapter.a();
                    try {
                        adapter.getClass();
                        // Positions 1 to 3 take id, path and folder in that order. A null path or
                        // folder goes through g() instead of e().
                        statement.n(1, record.id);
                        String path = record.path;
                        if (path == null) {
                            statement.g(2);
                        } else {
                            statement.e(2, path);
                        }
                        String folder = record.folder;
                        if (folder == null) {
                            statement.g(3);
                        } else {
                            statement.e(3, folder);
                        }
                        statement.a();
                    } finally {
                        adapter.n(statement);
                    }
                    database.m();
                } finally {
                    database.i();
                }
                return jc.m.a;
            }
            case 10: {
                Store store = (Store) target;
                f3.x_2 adapter = (DeleteAdapter) store.deleteAdapter;
                l3.j statement = adapter.a();
                String id = (String) argument;
                if (id == null) {
                    statement.g(1);
                } else {
                    statement.e(1, id);
                }
                f3.q_2 database = (UploadRecordsDB_Impl) store.db;
                database.b();
                try {
                    statement.d();
                    database.m();
                } finally {
                    database.i();
                    // The statement is released after i(), even when d() throws. It is bound
                    // before b() is called.
                    adapter.n(statement);
                }
                return jc.m.a;
            }
            // Any kind outside 0 to 10 lands here and expects a Store target with an f3.v_2
            // argument.
            default: {
                f3.q_2 database = (UploadRecordsDB_Impl) ((Store) target).db;
                f3.v_2 query = (f3.v_2) argument;
                Cursor cursor = database.l(query, null);
                try {
                    int idIndex = r8.b_2.j(cursor, "id");
                    int pathIndex = r8.b_2.j(cursor, "path");
                    int folderIndex = r8.b_2.j(cursor, "folder");
                    ArrayList list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
                        String folder = cursor.isNull(folderIndex) ? null : cursor.getString(folderIndex);
                        // The constructor takes path before id, unlike the column order read
                        // above. Null columns stay null here, whereas scan rows get an empty
                        // Bundle.
                        list.add(new UploadRecord(path, id, folder));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.k();
                }
            }
        }
    }
}
