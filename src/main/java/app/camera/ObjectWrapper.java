package app.camera;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.core.ScanCountQuery;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;

import niska.sdk.internal.ScanCountDatabase_Impl;

/**
 * What target holds depends on the constructor used, and each method casts it to its own expected
 * type. Calling a method on a wrapper built for another purpose throws ClassCastException.
 */
public class ObjectWrapper implements c3.d, h7.d, e3.b2_2, td.q_2, h1.d, i.b_2, h6.d, h6.c_2 {

    public final int type;
    public Object target;

    public ObjectWrapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * By type: 13 gets a LinkedHashMap, 14 a j0.f_2 built with 100, and 16 leaves target null.
     * Type 25 picks its object by API level, and every other type gets an empty EnumMap keyed by
     * b7.w1_2.
     */
    public ObjectWrapper(int i) {
        this.type = i;
        if (i != 13) {
            if (i == 14) {
                this.target = new j0.f_2(100);
                return;
            }
            if (i != 16) {
                if (i == 25) {
                    // API 26 and above use i1.k_2, older releases use i1.j.
                    if (Build.VERSION.SDK_INT >= 26) {
                        this.target = new i1.k_2(this);
                        return;
                    } else {
                        this.target = new i1.j(this);
                        return;
                    }
                }
                this.target = new EnumMap(b7.w1_2.class);
                return;
            }
            return;
        }
        this.target = new LinkedHashMap();
    }

    /**
     * Entries are copied into a new map, so later puts do not touch the caller's map.
     */
    public ObjectWrapper(EnumMap<b7.w1_2, b7.h_2> enumMap) {
        this.type = 5;
        this.target = new EnumMap(b7.w1_2.class);
        ((EnumMap) this.target).putAll(enumMap);
    }

    public ObjectWrapper(ScanCountDatabase_Impl scanCountDatabase_Impl) {
        this.type = 0;
        this.target = scanCountDatabase_Impl;
        new ScanCountQuery(scanCountDatabase_Impl, 2);
    }

    public ObjectWrapper(TextView textView) {
        this.type = 10;
        this.target = new e2.i_2(textView);
    }

    public ObjectWrapper(ViewGroup viewGroup) {
        this.type = 2;
        this.target = viewGroup.getOverlay();
    }

    public ObjectWrapper(Context context, e3.c0_2 listener) {
        this.type = 18;
        this.target = new GestureDetector(context, listener, null);
    }

    public ObjectWrapper(ClipData clipData, int i) {
        this.type = 17;
        this.target = e8.f_2.e(clipData, i);
    }

    public static ObjectWrapper ofCollectionInfo(int i, int i2, int i3) {
        // The false passed to obtain marks the collection as not hierarchical.
        return new ObjectWrapper(24, AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3));
    }

    /**
     * Expects '1' followed by one character per b7.w1_2 value, in declaration order. Each
     * character is matched against the k field of b7.h_2 values. Any other first character or a
     * shorter string gives an empty map.
     */
    public static ObjectWrapper fromString(String str) {
        EnumMap map = new EnumMap(b7.w1_2.class);
        if (
                str.length() >= b7.w1_2.values().length
                        && str.charAt(0) == '1'
        ) {
            // Index 0 holds the leading '1', so consent characters start at index 1.
            int i = 1;
            for (b7.w1_2 consentType : b7.w1_2.values()) {
                char ch = str.charAt(i);
                b7.h_2[] sources = b7.h_2.values();
                int length = sources.length;
                int i2 = 0;
                while (true) {
                    if (i2 < length) {
                        b7.h_2 source = sources[i2];
                        if (source.k == ch) {
                            map.put(consentType, source);
                            break;
                        }
                        i2++;
                    } else {
                        // A character that matches no source maps to UNSET instead of being
                        // skipped, so every consent type gets an entry.
                        map.put(consentType, b7.h_2.UNSET);
                        break;
                    }
                }
                i++;
            }
            return new ObjectWrapper(map);
        }
        // Type 5 through the int constructor starts with an empty map.
        return new ObjectWrapper(5);
    }

    @Override // e3.b2_2
    public int C(View view) {
        e3.b1 layoutParams = (e3.b1) view.getLayoutParams();
        ((e3.a1_2) this.target).getClass();
        e3.b1 currentParams = (e3.b1) view.getLayoutParams();
        // Example: bottom 100, b.bottom 4 and bottom margin 8 give 112.
        return view.getBottom() + currentParams.b.bottom + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
    }

    @Override // e3.b2_2
    public int o(View view) {
        e3.b1 layoutParams = (e3.b1) view.getLayoutParams();
        ((e3.a1_2) this.target).getClass();
        e3.b1 currentParams = (e3.b1) view.getLayoutParams();
        // Example: top 50, b.top 4 and top margin 8 give 38.
        return (view.getTop() - currentParams.b.top) - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
    }

    @Override // h7.d
    public void E(h7.i_2 task) {
        OssLicensesMenuActivity ossLicensesMenuActivity = (OssLicensesMenuActivity) this.target;
        String packageName = ossLicensesMenuActivity.getPackageName();
        // A destroyed or finishing activity gets no content view, so nothing is inflated into it.
        if (ossLicensesMenuActivity.isDestroyed() || ossLicensesMenuActivity.isFinishing()) {
            return;
        }
        // Uses the task's result as the package name only when the task succeeded, otherwise this
        // activity's own package.
        c7.b_2 licenseResources = v6.i4_2.P(ossLicensesMenuActivity, task.i() ? (String) task.g() : packageName);
        ossLicensesMenuActivity.M = licenseResources;
        // The content view must be set before findViewById, or the list lookup returns null.
        ossLicensesMenuActivity.setContentView(
                ossLicensesMenuActivity
                        .getLayoutInflater()
                        .inflate(
                                licenseResources.a.getXml(
                                        licenseResources.a.getIdentifier(
                                                "libraries_social_licenses_license_menu_activity",
                                                "layout",
                                                licenseResources.b)
                                ),
                                null,
                                false
                        )
        );
        c7.b_2 currentResources = ossLicensesMenuActivity.M;
        ossLicensesMenuActivity.J = (ListView) ossLicensesMenuActivity.findViewById(
                currentResources.a.getIdentifier("license_list", "id", currentResources.b)
        );
        c7.j adapter = new c7.j(ossLicensesMenuActivity, ossLicensesMenuActivity);
        ossLicensesMenuActivity.K = adapter;
        ossLicensesMenuActivity.J.setAdapter(adapter);
        // The click listener is attached only after the adapter is set.
        ossLicensesMenuActivity.J.setOnItemClickListener(new c7.i_2(0, this));
    }

    /**
     * Turns the profile installer result code into a name for logging. Codes 9 and unknown values
     * log an empty name.
     */
    @Override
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
        // For codes 6, 7 and 8 the serializable is cast to Throwable, so callers must pass a
        // Throwable or null with them.
        if (i == 6 || i == 7 || i == 8) {
            Log.e(
                    "ProfileInstaller",
                    name,
                    (Throwable) serializable
            );
        } else {
            Log.d("ProfileInstaller", name);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override // td.q_2
    public List b(String str) throws UnknownHostException {
        wc.i_2.f("hostname", str);
        j0.f_2 cache = (j0.f_2) this.target;
        // Results are cached per hostname. When built with type 14, the cache is created with 100.
        List list = (List) cache.b(str);
        if (list == null) {
            // On a cache miss this blocks on a DNS lookup. UnknownHostException propagates and
            // nothing is cached.
            InetAddress[] allByName = InetAddress.getAllByName(str);
            wc.i_2.e("getAllByName(...)", allByName);
            list = kc.h_2.d0(allByName);
            cache.c(str, list);
        }
        return list;
    }

    @Override // h1.d
    public h1.g_2 build() {
        return new h1.g_2(
                new gb.c_2(((ContentInfo.Builder) this.target).build())
        );
    }

    @Override // i.b_2
    public void c(Object obj) {
        i.a_2 result = (i.a_2) obj;
        h2.q0_2 fragmentManager = (h2.q0_2) this.target;
        // pollLast takes the most recently recorded launch, so results must arrive in reverse
        // order of launch.
        h2.m0_2 launchInfo = (h2.m0_2) fragmentManager.D.pollLast();
        if (launchInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }

        String str = launchInfo.k;
        h2.v_2 fragment = fragmentManager.c.h(str);
        // A result for a fragment that is no longer found is logged and dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
            return;
        }

        int requestCode = launchInfo.l;
        int resultCode = result.k;
        Intent intent = result.l;
        fragment.A(requestCode, resultCode, intent);
    }

    @Override
    public void d(e6.b_2 result) {
        ((f6.e_2) this.target).d(result);
    }

    @Override // h1.d
    public void e(Bundle bundle) {
        e8.f_2.j((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override // h1.d
    public void g(Uri uri) {
        e8.f_2.i((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void h(e6.b_2 result) {
        // A result whose l field is 0 counts as success. On failure the listener z is told only
        // when it is non-null.
        boolean success = result.l == 0;
        h6.e_2 client = (h6.e_2) this.target;
        if (success) {
            client.k(null, client.s());
            return;
        }
        h6.c_2 listener = client.z;
        if (listener != null) {
            listener.d(result);
        }
    }

    @Override // h1.d
    public void i(int i) {
        e8.f_2.h((ContentInfo.Builder) this.target, i);
    }

    public i1.i_2 getItem(int i) {
        return null;
    }

    @Override // e3.b2_2
    public int k() {
        e3.a1_2 layoutManager = (e3.a1_2) this.target;
        return layoutManager.o - layoutManager.z();
    }

    public i1.i_2 getItemAt(int i) {
        return null;
    }

    public int getMaxOffset() {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        // Clamped so it never goes negative: m_2 300 and l 350 give 0, not -50.
        return Math.max(0, sideSheetBehavior.m_2 - sideSheetBehavior.l);
    }

    public void refresh() {
        ((h2.x_2) this.target).n.N();
    }

    public void hideView(View view) {
        // Only views with a parent are set to GONE (8), but a(0) runs either way.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((k8.i_2) this.target).a(0);
    }

    public boolean onRequest(int i, int i2, Bundle bundle) {
        return false;
    }

    public void registerListener(i9.c_2 listener) {
        v6.h1_2 sdk = (v6.h1_2) this.target;
        sdk.getClass();
        v6.f1_2 wrapper;
        // The duplicate check and the add share one lock on sdk.e, so two threads cannot register
        // the same listener twice. Equality is decided by equals on the first element of each
        // pair.
        synchronized (sdk.e) {
            for (int i = 0; i < sdk.e.size(); i++) {
                if (listener.equals(((Pair) sdk.e.get(i)).first)) {
                    Log.w(sdk.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new v6.f1_2(listener);
            sdk.e.add(new Pair(listener, wrapper));
        }
        // Direct registration runs outside the lock. If h is null or one of the listed exceptions
        // occurs, registration is handed to sdk.f. Other exceptions propagate.
        if (sdk.h != null) {
            try {
                sdk.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.f(new v6.i1_2(sdk, wrapper, 2));
    }

    @Override // java.lang.Object
    public String toString() {
        // Only type 5 serializes, in the same layout fromString reads: '1' then one character per
        // consent type.
        if (this.type != 5) {
            return super.toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append('1');
        b7.w1_2[] value = b7.w1_2.values();
        int length = value.length;
        int index = 0;
        while (index < length) {
            b7.w1_2 consentType = value[index];
            b7.h_2 source = (b7.h_2) ((EnumMap) this.target).get(consentType);
            if (source == null) {
                // Consent types without an entry are written as UNSET's character, so the output
                // length is always one plus the number of types.
                source = b7.h_2.UNSET;
            }
            sb.append(source.k);
            index++;
        }

        return sb.toString();
    }

    public void logEvent(int i, String str, List<Object> list, boolean firstFlag, boolean secondFlag) {
        b7.l0_2 logger;
        int index = b7.d1_2.a[l0.f_2.b(i)];
        b7.t1_2 source = (b7.y0_2) this.target;
        switch (index) {
            case 1:
                logger = source.b().w;
                break;
            case 2:
                // In this case firstFlag takes precedence over secondFlag.
                if (firstFlag) {
                    logger = source.b().q;
                    break;
                } else if (secondFlag) {
                    logger = source.b().p;
                    break;
                } else {
                    logger = source.b().r;
                    break;
                }
            case 3:
                // Here firstFlag wins as well, but a false secondFlag selects u rather than s.
                if (firstFlag) {
                    logger = source.b().t;
                    break;
                } else if (!secondFlag) {
                    logger = source.b().u;
                    break;
                } else {
                    logger = source.b().s;
                    break;
                }
            case 4:
                logger = source.b().x;
                break;
            default:
                logger = source.b().v;
                break;
        }
        // One to three arguments select the matching overload. Zero or more than three log only
        // the message and drop the arguments.
        int iSize = list.size();
        if (iSize == 1) {
            logger.c(str, list.get(0));
            return;
        }
        if (iSize == 2) {
            logger.d(str, list.get(0), list.get(1));
        } else if (iSize != 3) {
            logger.b(str);
        } else {
            logger.e(str, list.get(0), list.get(1), list.get(2));
        }
    }

    @Override // e3.b2_2
    public View v(int i) {
        return ((e3.a1_2) this.target).u(i);
    }

    public void setConsent(b7.w1_2 consentType, int i) {
        // Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION. Any other
        // value stores UNSET.
        b7.h_2 source = i != -30 ? i != -20 ? i != -10 ? i != 0 ? i != 30 ? b7.h_2.UNSET : b7.h_2.INITIALIZATION : b7.h_2.API : b7.h_2.MANIFEST : b7.h_2.API : b7.h_2.TCF;
        ((EnumMap) this.target).put(consentType, source);
    }

    @Override // e3.b2_2
    public int x() {
        return ((e3.a1_2) this.target).C();
    }

    public void putConsent(b7.w1_2 consentType, b7.h_2 source) {
        ((EnumMap) this.target).put(consentType, source);
    }

    public b7.j0_2 openDatabase() {

        b7.j0_2 result = b7.j1_2.e((Service) this.target, null, null)
                .s;

        // The result is passed to b7.j1_2.g before it is returned.
        b7.j1_2.g(result);
        return result;
    }
}
