package app.network;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.core.BundleCodec;
import app.core.HistoryStore;
import app.ui.MainActivityBase;
import app.ui.ResultCallback;
import p.niska.core.ScanRecord;

/**
 * The requests of the notification screens (kind 28). send() hands a request map to the vendor
 * through the activity's history store (ReportService.requestRemote) on a worker thread; the map's
 * "szType" names the request, "subscribe" when it has none. The answer reaches callback.onResult on
 * the main thread with the map sent: event "0" with subscribe_status and subscribe_limit for a
 * subscribe request, event "1" for a list request (notification_list, subscribe_setting), whose
 * records the store imports into its database, where records() watches them. A failed request
 * answers an empty map.
 */
public final class SubscriptionPresenter {
    public final int kind;
    /** Kept as given; no request reads it. */
    public final boolean flag;
    public ResultCallback callback;
    public Context context;

    public SubscriptionPresenter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public final void send(HashMap data) {
        HistoryStore store = ((MainActivityBase) this.context).prefs;
        ResultCallback target = this.callback;
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bundle bundle = new Bundle();
            for (Object key : data.keySet()) {
                bundle.putString((String) key, (String) data.get(key));
            }
            String type = bundle.getString("szType", "subscribe");
            HashMap response = new HashMap();
            try {
                Bundle answer = store.requestRemote(bundle, type);
                if ("subscribe".equals(type)) {
                    response.put("subscribe_status", answer.getString("subscribe_status"));
                    response.put("subscribe_limit", answer.getString("subscribe_limit"));
                }
            } catch (Exception e) {
                Log.i("SubscriptionPresenter", type + " failed: " + e);
            }
            handler.post(() -> target.onResult("subscribe".equals(type) ? "0" : "1", data, response));
        }).start();
    }

    /**
     * The stored records that hold key, newest first and one per value of key, read again whenever
     * the history table changes.
     */
    public final LiveData<List<ScanRecord>> records(String key) {
        RoomDatabase database = (RoomDatabase) ((MainActivityBase) this.context).prefs.historyDao.source;
        return database.getInvalidationTracker().createLiveData(new String[]{"sytetix_scan_records"}, false, () -> {
            LinkedHashMap<String, ScanRecord> newest = new LinkedHashMap<>();
            try (Cursor cursor = database.query("SELECT id, content FROM sytetix_scan_records ORDER BY id DESC", null)) {
                while (cursor.moveToNext()) {
                    Bundle content = BundleCodec.decodeBundle(cursor.getString(1));
                    String value = content == null ? null : content.getString(key);
                    if (value != null && !newest.containsKey(value)) {
                        newest.put(value, new ScanRecord(cursor.getInt(0), content));
                    }
                }
            }
            return new ArrayList<ScanRecord>(newest.values());
        });
    }
}
