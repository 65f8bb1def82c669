/*
 * SyteTixClient subclass that keeps scan history in a Room database. startUp() first moves legacy
 * entries, stored in preferences as encoded Bundles under "historyNN" keys, into the database
 * through background coroutines, deletes those keys, and only then runs the parent startUp(). XML
 * documents are handled by the XmlImportHandler that createRequestFactory() returns, and that
 * handler also inserts records. insertScanRecord() writes one record synchronously inside a
 * transaction.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import common.TaggedWrapper;
import app.ui.MainActivityBase;
import androidx.room.Room;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.Arrays;

import p.niska.core.AppDatabase;
import p.niska.core.AppDatabase_Impl;
import p.niska.core.ScanRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryStore extends SyteTixClient {
    public final SwitchedHolder historyDao;
    public final TaggedWrapper xmlHandler;

    public HistoryStore(MainActivityBase mainActivityBase, Labeled options) {
        super(mainActivityBase, options, "SyteTix");
        // The database uses the same name as the preferences file read in startUp().
        this.historyDao = Room.databaseBuilder(mainActivityBase, AppDatabase.class, "com.lannovo.sytetix.history").build().getScanDao();
        this.xmlHandler = new TaggedWrapper(20, this);
    }

    @Override
    public final TaggedWrapper createRequestFactory() {
        return new XmlImportHandler(this);
    }

    @Override
    public final Bundle startUp() {
        // The store used below is read from xmlHandler.value rather than taken as this.
        HistoryStore historyStore = (HistoryStore) this.xmlHandler.value;
        SharedPreferences pref = historyStore.getAppContext().getSharedPreferences("com.lannovo.sytetix.history", 0);
        // A missing count gives 0, so both this loop and the removal loop below do nothing.
        int i = pref.getInt("count", 0);
        for (int i2 = 0; i2 < i; i2++) {
            int index = i2 + 1;
            // Keys are 1-based and zero-padded to two digits: index 1 gives "history01", 12 gives
            // "history12" and 100 gives "history100".
            String string = pref.getString(String.format("history%02d", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1)), "");
            if (string != null) {
                // A missing key returns the default "", so absent and blank entries are both
                // skipped.
                if (!wc.i_2.a("", string)) {
                    Ref.ObjectRef<Bundle> bun = new Ref.ObjectRef<>();
                    bun.element = new Bundle();
                    try {
                        // If decoding throws, bun.element stays the empty Bundle and the size
                        // check below drops it.
                        bun.element = BundleCodec.decodeBundle(string);
                    } catch (Exception unused) {
                        // an entry that cannot be decoded is skipped
                    }
                    Object rec = bun.element;
                    if (rec != null && ((Bundle) rec).size() > 0) {
                        // Each record is inserted in its own GlobalScope coroutine. startUp() does
                        // not wait for them, so inserts may finish after super.startUp() returns.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WrapBundleContinuation(historyStore, bun.element, null));
                    }
                }
            }
        }
        // Every key is removed, including skipped ones, so this migration does not repeat.
        // commit() writes before super.startUp() runs.
        SharedPreferences.Editor editor = pref.edit();
        for (int i3 = 0; i3 < i; i3++) {
            int index = i3 + 1;
            editor.remove(String.format("history%02d", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1)));
        }
        editor.remove("count");
        editor.commit();
        return super.startUp();
    }

    /**
     * Inserts one record on the caller's thread, which must not be the main one, and returns its
     * row id (a new one when the record's id is 0).
     */
    public final long insertScanRecord(ScanRecord record) {
        AppDatabase_Impl database = (AppDatabase_Impl) historyDao.source;
        InsertAdapter adapter = (InsertAdapter) historyDao.key;
        // The statement is bound and executed inside the transaction and is released only after
        // endTransaction().
        SupportSQLiteStatement statement = adapter.acquire();
        database.beginTransaction();
        try {
            adapter.bind(statement, record);
            long rowId = statement.executeInsert();
            // Without this call endTransaction() rolls the insert back, which is what happens when
            // bind or executeInsert throws.
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            database.endTransaction();
            adapter.release(statement);
        }
    }
}
