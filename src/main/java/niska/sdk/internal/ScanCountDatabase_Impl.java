package niska.sdk.internal;

import app.core.DatabaseSchemaCallback;
import app.camera.ObjectWrapper;

import room.schema.a_2;

import f3.e_2;
import f3.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k3.b_2;

import qd.f_2;

public final class ScanCountDatabase_Impl extends ScanCountDatabase {
    /**
     * Volatile so the unlocked first read in getScanCountDao sees a fully built wrapper.
     */
    public volatile ObjectWrapper scanCountDao;

    @Override
    public final m c() {
        return new m(this, new HashMap(0), new HashMap(0), "sytetix_sdk_scan_count");
    }

    @Override
    public final b_2 d(e_2 roomConfiguration) {
        return roomConfiguration.c.i(new f_2(roomConfiguration.a, roomConfiguration.b, new a_2(roomConfiguration, new DatabaseSchemaCallback(this, 2), "26738d022847752b8cff8bdd579b297a", "16ffeffd60025f18217358325e501fbb")));
    }

    @Override
    public final List e(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set g() {
        return new HashSet();
    }

    @Override
    public final Map h() {
        HashMap hashMap = new HashMap();
        // ObjectWrapper is registered with an empty list, so nothing is listed for it.
        hashMap.put(ObjectWrapper.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ObjectWrapper getScanCountDao() {
        // Fast path with no lock once the wrapper exists.
        if (this.scanCountDao != null) {
            return this.scanCountDao;
        }
        synchronized (this) {
            // Checked again under the lock so two racing threads cannot each create a wrapper.
            if (this.scanCountDao == null) {
                this.scanCountDao = new ObjectWrapper(this);
            }
        }
        return this.scanCountDao;
    }
}
