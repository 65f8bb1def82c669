package app.camera;

import kotlin.collections.CollectionsKt;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BoundedHistory {

    public final ArrayList entries;
    public int maxSize;

    /**
     * kind 1 keeps up to 128 entries; any other kind keeps up to 15.
     */
    public BoundedHistory(int i) {
        switch (i) {
            case 1:
                this.entries = new ArrayList();
                this.maxSize = 128;
                return;
            default:
                this.entries = new ArrayList();
                this.maxSize = 15;
                return;
        }
    }

    /**
     * Returns a read-only snapshot, so later changes to the history do not show in it.
     */
    public final synchronized List getEntries() {
        return Collections.unmodifiableList(new ArrayList(this.entries));
    }

    public boolean isOverflowing() {
        return this.maxSize < this.entries.size();
    }

    /**
     * Appends the current time in milliseconds. Only the oldest single entry is dropped per call,
     * so the list stays bounded only if it started within maxSize.
     */
    public void recordTimestamp() {

        ArrayList entries = this.entries;
        entries.add(Long.valueOf(System.currentTimeMillis()));
        if (entries.size() > this.maxSize) {
            entries.remove(0);
        }
        ((Number) CollectionsKt.last(entries)).longValue();
        ((Number) CollectionsKt.first(entries)).longValue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        timeUnit.toMillis(1);
        entries.size();

    }

    /**
     * Replaces all entries. Example: 20 items with maxSize 15 keeps the first 15 and logs 5 as
     * ignored.
     */
    public synchronized boolean setAssignments(List list) {
        ArrayList arrayList = this.entries;
        arrayList.clear();
        if (list.size() <= this.maxSize) {
            return arrayList.addAll(list);
        }
        Log.w("FirebaseCrashlytics", "Ignored " + (list.size() - this.maxSize) + " entries when adding rollout assignments. Maximum allowable: " + this.maxSize, (Throwable) null);
        List subList = list.subList(0, this.maxSize);
        return arrayList.addAll(subList);
    }

    /**
     * maxSize stays 0 here.
     */
    public BoundedHistory(ArrayList entries) {
        this.entries = entries;
    }
}
