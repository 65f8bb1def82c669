/*
 * Holds a type code and a target object; each constructor sets its own type, and the working
 * methods act on the target by casting it. Type 14 caches hostname lookups in an LruCache. Type 17
 * wraps a ContentInfo.Builder whose extras, link URI and flags are set through e, g and i. A
 * BroadcastReceiver target gets profile installer results logged and set as its result code
 * through a. Types 2, 18 and 24 hold a view overlay, a GestureDetector and collection info.
 * Callers must use only the methods that match the type they built, since each method casts target
 * without checking it.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.collection.LruCache;

import app.core.ScanCountQuery;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;

import niska.sdk.internal.ScanCountDatabase_Impl;

public class ObjectWrapper {

    /**
     * Only toString reads this here; every other method relies on the caller having built the
     * matching type instead of checking it.
     */
    public final int type;
    /**
     * Left non-final and null for type 16; its runtime class depends on the type, for example
     * LruCache for 14 and ContentInfo.Builder for 17.
     */
    public Object target;

    public ObjectWrapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * By type: 13 gets a LinkedHashMap, 14 a LruCache of 100 entries, and 16 leaves target null.
     * Type 25 (an accessibility node provider) and every other type (a consent map) are library
     * internals that are not served.
     */
    public ObjectWrapper(int i) {
        this.type = i;
        if (i != 13) {
            if (i == 14) {
                this.target = new LruCache(100);
                return;
            }
            if (i != 16) {
                if (i == 25) {
                    throw new UnsupportedOperationException("AccessibilityNodeProviderCompat internals");
                }
                throw new UnsupportedOperationException("Firebase measurement consent internals");
            }
            return;
        }
        this.target = new LinkedHashMap();
    }

    public ObjectWrapper(EnumMap enumMap) {
        throw new UnsupportedOperationException("Firebase measurement consent internals");
    }

    public ObjectWrapper(ScanCountDatabase_Impl scanCountDatabase_Impl) {
        this.type = 0;
        this.target = scanCountDatabase_Impl;
        new ScanCountQuery(scanCountDatabase_Impl, 2);
    }

    public ObjectWrapper(TextView textView) {
        throw new UnsupportedOperationException("EmojiTextViewHelper internals");
    }

    /**
     * Type 2 keeps the group's ViewGroupOverlay, fetched once here, so later overlay work uses the
     * object returned at construction.
     */
    public ObjectWrapper(ViewGroup viewGroup) {
        this.type = 2;
        this.target = viewGroup.getOverlay();
    }

    public ObjectWrapper(Context context, GestureDetector.OnGestureListener listener) {
        this.type = 18;
        // A null Handler makes GestureDetector use the looper of the thread running this
        // constructor, so it must be built on a thread that has a Looper.
        this.target = new GestureDetector(context, listener, null);
    }

    public ObjectWrapper(ClipData clipData, int i) {
        this.type = 17;
        // ContentInfo.Builder exists only from API 31, so this constructor and e, g and i need
        // that level or higher.
        this.target = new ContentInfo.Builder(clipData, i);
    }

    public static ObjectWrapper ofCollectionInfo(int i, int i2, int i3) {
        // Passes hierarchical as false; i becomes the row count, i2 the column count and i3 the
        // selection mode.
        return new ObjectWrapper(24, AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3));
    }

    /**
     * Reads a Firebase measurement consent string, a library internal that is not served.
     */
    public static ObjectWrapper fromString(String str) {
        throw new UnsupportedOperationException("Firebase measurement consent internals");
    }

    public int C(View view) {
        throw new UnsupportedOperationException("RecyclerView LayoutManager internals");
    }

    public int o(View view) {
        throw new UnsupportedOperationException("RecyclerView LayoutManager internals");
    }

    public void E(Object task) {
        throw new UnsupportedOperationException("oss-licenses menu internals");
    }

    /**
     * Maps a profile installer result code to its name for logging, then sets that code as the
     * result code of the BroadcastReceiver held as target. Code 9, code 0 and any unmapped code
     * log an empty name.
     */
    public void a(int i, Serializable serializable) {
        String name;
        switch (i) {
            case 1:
                name = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                name = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                name = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                name = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                name = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                name = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                name = "";
                break;
            case 10:
                name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 log as errors, casting the payload to Throwable. For example, a(7,
        // ioException) logs RESULT_IO_EXCEPTION with its stack trace, while a(1, null) logs at
        // debug level. For 6 to 8 the payload must be a Throwable or null, or the cast throws
        // before the result code is set.
        if (i == 6 || i == 7 || i == 8) {
            Log.e(
                    "ProfileInstaller",
                    name,
                    (Throwable) serializable
            );
        } else {
            Log.d("ProfileInstaller", name);
        }

        ((BroadcastReceiver) this.target).setResultCode(i);
    }

    /**
     * Returns the addresses for a hostname from the type 14 LruCache, resolving through
     * InetAddress.getAllByName and caching the list only on a miss. A failed lookup throws
     * UnknownHostException and caches nothing, so it is retried on the next call. Entries leave
     * the cache only by eviction once more than 100 hostnames are stored.
     */
    public List b(String str) throws UnknownHostException {
        wc.i_2.f("hostname", str);
        LruCache cache = (LruCache) this.target;
        List list = (List) cache.get(str);
        if (list == null) {
            InetAddress[] allByName = InetAddress.getAllByName(str);
            wc.i_2.e("getAllByName(...)", allByName);
            list = ArraysKt.toList(allByName);
            cache.put(str, list);
        }
        return list;
    }

    public Object build() {
        throw new UnsupportedOperationException("ContentInfoCompat internals");
    }

    public void c(Object obj) {
        throw new UnsupportedOperationException("FragmentManager activity-result internals");
    }

    public void d(Object result) {
        throw new UnsupportedOperationException("GMS client connection internals");
    }

    /**
     * Target must be a ContentInfo.Builder, meaning type 17; the same holds for g and i.
     */
    public void e(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    /**
     * Only logs a diagnostic at debug level; it neither reads nor changes target.
     */
    public void f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    public void g(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    public void h(Object result) {
        throw new UnsupportedOperationException("GMS client connection internals");
    }

    public void i(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    /**
     * getItem and getItemAt always return null, and onRequest always returns false, whatever the
     * arguments.
     */
    public Object getItem(int i) {
        return null;
    }

    public int k() {
        throw new UnsupportedOperationException("RecyclerView LayoutManager internals");
    }

    public Object getItemAt(int i) {
        return null;
    }

    public int getMaxOffset() {
        throw new UnsupportedOperationException("SideSheetBehavior internals");
    }

    public void refresh() {
        throw new UnsupportedOperationException("FragmentController internals");
    }

    public void hideView(View view) {
        throw new UnsupportedOperationException("BaseTransientBottomBar swipe-dismiss internals");
    }

    public boolean onRequest(int i, int i2, Bundle bundle) {
        return false;
    }

    public void registerListener(Object listener) {
        throw new UnsupportedOperationException("Firebase measurement SDK internals");
    }

    @Override // java.lang.Object
    public String toString() {
        // Only type 5 (a Firebase measurement consent map, not served) has its own layout.
        if (this.type != 5) {
            // Every other type uses Object's default text of class name and hash.
            return super.toString();
        }

        throw new UnsupportedOperationException("Firebase measurement consent internals");
    }

    public void logEvent(int i, String str, List<Object> list, boolean firstFlag, boolean secondFlag) {
        throw new UnsupportedOperationException("Firebase measurement logger internals");
    }

    public View v(int i) {
        throw new UnsupportedOperationException("RecyclerView LayoutManager internals");
    }

    public void setConsent(Object consentType, int i) {
        throw new UnsupportedOperationException("Firebase measurement consent internals");
    }

    public int x() {
        throw new UnsupportedOperationException("RecyclerView LayoutManager internals");
    }

    public void putConsent(Object consentType, Object source) {
        throw new UnsupportedOperationException("Firebase measurement consent internals");
    }

    public Object openDatabase() {
        throw new UnsupportedOperationException("Firebase measurement service internals");
    }
}
