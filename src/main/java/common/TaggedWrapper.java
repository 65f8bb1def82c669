package common;

import storage.AppDirectories;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import reporting.ReportCallback;

import measurement.AnalyticsCore;
import measurement.EventSink;
import measurement.Level;
import measurement.LevelFactory;
import measurement.RequestCallback;
import measurement.SessionController;
import measurement.SessionLogger;
import measurement.SessionManager;
import measurement.SessionPrefs;
import measurement.Uploader;

import navbar.NavHostHolder;
import navbar.SelectedItemHolder;
import navhost.NavHostAdapter;

import callbacks.ContentCallback;

import checks.LocationChecks;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovo.sytetix.R;

import content.ContentListener;

import encoding.WriterConfig;
import encoding.XmlWriter;

import kotlin.text.StringsKt;

import recycler.ContextHolder;
import recycler.LayoutHelper;
import recycler.MarginParams;
import recycler.ScrollListener;
import recycler.ViewListener;

import service.ConfigSnapshot;
import app.core.LocationTracker;
import app.core.ReportService;
import app.core.HistoryStore;
import app.core.SdkContext;
import app.core.LotInfoRepository;

import fragment.Fragment;
import fragment.FragmentHost;

import kotlin.jvm.internal.Intrinsics;

import licensedata.LicenseInfo;
import licenses.LicenseResources;

import media.MediaTypes;

import messaging.MessageSender;

import observable.ObservableListener;

import observers.Observer;

import persistence.RoomHelper;

import tasks.Task;
import tasks.TaskCanceledListener;
import tasks.TaskFailureListener;

import progress.ProgressCallback;

import recording.RecordingControl;

import runnables.DelayedTask;

import state.MatchingState;

import strings.StringBuilderFactory;

import support.MultipartPart;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import app.camera.ObjectWrapper;

import listeners.ItemListener;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessorImpl;

import navigation.ActivityDestination;
import navigation.NavController;
import navigation.NavDestination;
import navigation.NavGraph;
import navigation.NavOptions;

import menu.ItemHolder;
import menu.ListenerAdapter;

import coordination.NavigationCoordinator;

import sdk.SdkHandle;
import sdk.SdkState;

import app.ui.HistoryAdapter;
import app.ui.MainActivityBase;

import widgets.TextWatcherHolder;

/**
 * Holds a kind tag and an untyped value. Each interface method casts the value to the one type it
 * expects, so calling it on an instance built for another kind fails with ClassCastException.
 */
public class TaggedWrapper
        implements ProgressCallback,
        ItemListener,
        ReportCallback,
        EventSink,
        RequestCallback,
        TaskCanceledListener,
        ListenerAdapter,
        ScrollListener,
        ViewListener,
        ContentListener,
        ObservableListener,
        Observer,
        ContentCallback,
        TaskFailureListener {

    public static volatile TaggedWrapper instance;
    public static Method cachedMethod;
    public final int kind;
    public Object value;

    public TaggedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The byte argument is ignored; it only selects this overload over (int, Object). Kind 8
     * leaves the value null. Every other kind starts with an empty HashSet, which
     * getUnmodifiableSet casts to.
     */
    public TaggedWrapper(int kind, byte unused) {
        this.kind = kind;
        switch (kind) {
            case 8:
                return;
            default:
                value = new HashSet();
        }
    }

    /**
     * A UUID string is 36 characters. Removing its 4 hyphens leaves a 32-character hex id.
     */
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Null stays null, so concatenating it into a tag writes the text "null". Otherwise the
     * HTML-special characters are escaped.
     */
    private static String xmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * snap, report_fake and subscribe map to "submit", snap_matrix maps to "matrix", and every
     * other type, including any unknown one, maps to "request". Matching is case-sensitive.
     */
    public static String mapRequestType(String szType) {
        Intrinsics.checkNotNullParameter(szType, "szType");
        switch (szType) {
            case "snap":
                return "submit";
            case "snap_matrix":
                return "matrix";
            case "report_fake":
                return "submit";
            case "subscribe":
                return "submit";
            default:
                return "request";
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(t), so the compiler treats the
     * path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static TaggedWrapper obtainCollectionItem(boolean selected, int column, int row, int columnSpan, int rowSpan) {
        // The argument order differs from obtain: selected comes first here and last there, and
        // heading is always false.
        return new TaggedWrapper(28, AccessibilityNodeInfo.CollectionItemInfo.obtain(column, row, columnSpan, rowSpan, false, selected));
    }

    public static TaggedWrapper fromFirstChar(String input) {
        // Only a one-character input goes through LevelFactory: "D" is mapped, while "DE", "" and
        // null all give UNINITIALIZED.
        Level level = !TextUtils.isEmpty(input) && input.length() <= 1 ? LevelFactory.fromChar(input.charAt(0)) : Level.UNINITIALIZED;
        return new TaggedWrapper(6, level);
    }

    /**
     * The value must be a BottomNavigationView. Reselecting the already selected item is handled
     * by the reselect listener and always returns true, without the regular navigation below.
     */
    @Override
    public boolean onNavigationItemSelected(ItemHolder menu, MenuItem item) {
        BottomNavigationView navigationView = (BottomNavigationView) value;
        SelectedItemHolder reselectedListener = navigationView.p;
        boolean handled = true;
        if (reselectedListener != null && item.getItemId() == navigationView.getSelectedItemId()) {

            NavigationCoordinator coordinator = (NavigationCoordinator) navigationView.p;
            coordinator.getClass();
            int itemId = item.getItemId();
            NavController navController = (NavController) coordinator.navController;
            // Reselecting scan while at action_start rebuilds the normal menu and makes
            // action_scan the start destination. That must happen before pop and navigate, so the
            // re-entered graph opens at scan.
            if (itemId == R.id.graph_scan && navController.getCurrentDestination().id == R.id.action_start) {
                BottomNavigationView bottomNav = (BottomNavigationView) coordinator.bottomNav;
                bottomNav.getMenu().clear();
                ((MainActivityBase) coordinator.activity).getMenuInflater().inflate(R.menu.tabbar_menu_normal, bottomNav.getMenu());

                ((NavGraph) ((NavGraph) coordinator.navGraph).findNode(R.id.graph_scan, true)).setStartDestination(R.id.action_scan);
                navController.popBackStack();
                navController.navigate(R.id.graph_scan, null, null);

            } else if (item.getItemId() == R.id.graph_scan && navController.getCurrentDestination().id == R.id.action_result) {

                // Reselecting scan from action_result only pops back to the previous destination.
                navController.popBackStack();
            }
            return true;
        }
        NavHostHolder selectedListener = navigationView.o;
        if (selectedListener != null) {
            NavController navController = (NavController) ((NavHostAdapter) selectedListener).target;

            Intrinsics.checkNotNullParameter(item, "item");
            NavDestination destination = navController.getCurrentDestination();
            Intrinsics.checkNotNull(destination);
            NavGraph parent = destination.parent;
            Intrinsics.checkNotNull(parent);
            int enterAnim, exitAnim, popEnterAnim, popExitAnim;
            // Activity destinations take the anim resources, while all other destinations take the
            // animator resources of the same names.
            if (parent.findNode(item.getItemId(), true) instanceof ActivityDestination) {
                enterAnim = R.anim.nav_default_enter_anim;
                exitAnim = R.anim.nav_default_exit_anim;
                popEnterAnim = R.anim.nav_default_pop_enter_anim;
                popExitAnim = R.anim.nav_default_pop_exit_anim;
            } else {
                enterAnim = R.animator.nav_default_enter_anim;
                exitAnim = R.animator.nav_default_exit_anim;
                popEnterAnim = R.animator.nav_default_pop_enter_anim;
                popExitAnim = R.animator.nav_default_pop_exit_anim;
            }
            boolean saveState;
            int popUpToId;

            // Items without category bits in their order pop up to the graph's start destination
            if ((item.getOrder() & 0x30000) == 0) {
                int companion = NavGraph.COMPANION;
                popUpToId = LocationChecks.findStartDestination(navController.getGraph()).id;
                saveState = true;
            } else {
                // An order with any of the 0x30000 bits set, for example 0x10000, gets no
                // start-destination pop and no saved state. An order of 5 masks to 0 and takes the
                // branch above.
                popUpToId = -1;
                saveState = false;
            }
            NavOptions options = new NavOptions(true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            try {
                navController.navigate(item.getItemId(), null, options);
                NavDestination current = navController.getCurrentDestination();
                if (current == null) {
                    return handled;
                }
                if (!MultipartPart.matchesDestination(current, item.getItemId())) {
                    return handled;
                }
            } catch (IllegalArgumentException e) {
                // A destination that cannot be reached from the current one makes navigate throw
                // IllegalArgumentException. It is logged under the NavigationUI tag and the item
                // still counts as handled.
                int companion = NavDestination.COMPANION;
                int itemId = item.getItemId();
                Log.i("NavigationUI", StringBuilderFactory.builderOf("Ignoring onNavDestinationSelected for MenuItem ", MultipartPart.getDisplayName(navController.context, itemId), " as it cannot be found from the current destination ").append(navController.getCurrentDestination()).toString(), e);
                return handled;

            }
        }
        return false;
    }

    @Override
    public void notifyCallback(int position, int count, Object payload) {
        ((HistoryAdapter) value).listAdapter.notifyChangedWithPayload(position, count, payload);
    }

    @Override
    public int getEndEdge(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginParams) view.getLayoutParams();
        ((LayoutHelper) value).getClass();
        // Example: right 300 plus inset 8 plus margin 16 gives 324.
        return view.getRight() + ((MarginParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public void setProgressFraction(float fraction) {
        ProgressBar progressBar = (ProgressBar) value;
        // The product is truncated toward zero: 0.5 × 100 gives 50, and 0.999 × 100 gives 99.
        progressBar.setProgress((int) (fraction * progressBar.getMax()));
    }

    /**
     * Returns early on a destroyed or finishing activity, so no view is inflated or touched. The
     * layout and view ids are resolved by name in the loaded license resources, not through this
     * app's R.
     */
    @Override
    public void showLicenses(Task task) {
        OssLicensesActivity activity = (OssLicensesActivity) value;
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String packageName = activity.getPackageName();
        com.lannovo.sytetix.R = TextWatcherHolder.loadLicenseResources(activity, activity.P.i() ? (String) activity.P.g() : packageName);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        LicenseResources layoutResources = com.lannovo.sytetix.R;
        Resources layoutRes = layoutResources.resources;
        activity.setContentView(layoutInflater.inflate(layoutRes.getXml(layoutRes.getIdentifier("libraries_social_licenses_license_activity", "layout", layoutResources.packageName)), null, false));
        LicenseResources scrollResources = com.lannovo.sytetix.R;
        Resources scrollRes = scrollResources.resources;
        activity.L = (ScrollView) activity.findViewById(scrollRes.getIdentifier("license_activity_scrollview", "id", scrollResources.packageName));
        LicenseResources textResources = com.lannovo.sytetix.R;
        Resources textRes = textResources.resources;
        activity.M = (TextView) activity.findViewById(textRes.getIdentifier("license_activity_textview", "id", textResources.packageName));
        if (activity.O.i()) {
            activity.K = (String) activity.O.g();
        }
        String licenseText = activity.K;
        if (licenseText == null || licenseText.isEmpty()) {
            LicenseInfo licInfo = activity.J;
            long licOffset = licInfo.offset;
            String filePath = licInfo.path;
            String fileContent;
            boolean isAsset = filePath.isEmpty();
            int licLength = licInfo.length;
            // A non-empty path is read as a file at the stored offset and length. An empty path
            // reads the bundled raw resource instead.
            if (! isAsset) {
                try {
                    fileContent = MediaTypes.readLicense( new BufferedInputStream(new FileInputStream(filePath)), licOffset, licLength);
                    // An empty read is treated like a missing file: both throw a RuntimeException
                    // naming the path.
                    if (fileContent == null || fileContent.isEmpty()) {
                        throw new RuntimeException(filePath + " does not contain res/raw/third_party_licenses");
                    }
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(filePath + " does not contain res/raw/third_party_licenses");
                }
            } else {
                Context appContext = activity.getApplicationContext();
                Resources appResources = appContext.getResources();
                String thirdLicesenFileName = "third_party_licenses";
                // The package of R.raw.keep_third_party_licenses is used for the lookup, so it
                // still works when the resource package differs from the application id.
                int licenseResource = appResources.getIdentifier(thirdLicesenFileName, "raw", appResources.getResourcePackageName(R.raw.keep_third_party_licenses));
                InputStream licenseStream = appResources.openRawResource(licenseResource);
                fileContent = MediaTypes.readLicense(licenseStream, licOffset, licLength);
            }
            activity.K = fileContent;
        }
        // Only null falls back to the error string; empty text is shown as it is.
        if (activity.K == null) {
            activity.K = activity.getString(R.string.license_content_error);
        }
        activity.M.setText(activity.K);
        if (activity.N == 0) {
            return;
        }
        activity.L.post(new DelayedTask(8, this));
    }

    @Override
    public File getFilesDirectory() {
        return ((AppDirectories) value).filesDir;
    }

    @Override
    public void resetProgress() {
        ((ProgressBar) value).setProgress(0);
    }

    /**
     * The value must be a WriterConfig. An IOException is swallowed, and whatever text reached the
     * writer is returned, possibly partial or empty.
     */
    public String serializeToXml(Object object) {
        StringWriter writer = new StringWriter();
        try {
            WriterConfig config = (WriterConfig) value;
            XmlWriter xmlWriter = new XmlWriter(writer, config.objectHandlers, config.valueHandlers, config.defaultHandler, config.skipNulls);
            xmlWriter.write(object);
            xmlWriter.finish();
            xmlWriter.writer.flush();
        } catch (IOException e) {
        }
        return writer.toString();
    }

    /**
     * The lock covers only creating the view. The returned set stays backed by the live HashSet,
     * so later additions show through it.
     */
    public Set getUnmodifiableSet() {
        HashSet set = (HashSet) value;
        synchronized (set) {
            return Collections.unmodifiableSet((HashSet) value);
        }
    }

    /**
     * Builds the full request document: envelope header, the type-specific component, then the app
     * section, the device section and the closing tag. The value must be a ReportService.
     */
    public String buildRequestXml(Bundle b, String szType) {
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(szType, "szType");
        String request = "";
        boolean markDoNotSupport = Intrinsics.areEqual(b.getString("mark-do-not-support"), "1");
        int hashCode = szType.hashCode();
        ReportService service = (ReportService) value;
        String component;
        // Each case re-checks with equals because distinct strings can share a hash code. An
        // unrecognised type leaves the component empty, but the envelope, app and device sections
        // are still sent.
        switch (hashCode) {
            case -1572160654:
                if (!szType.equals("notification_list")) {
                    component = request;
                    break;
                } else {
                    request = "\n            <request id=\"" + randomId() + "\" type=\"notification_list\">\n" +
                            "            <page>1</page>\n" +
                            "            <limit>100</limit>\n" +
                            "            </request>";
                    component = request;
                    break;
                }

            case -1543207591:
                if (!szType.equals("device_init")) {
                    component = request;
                    break;
                } else {
                    request = "<request type=\"device_init\"></request>";
                    component = request;
                    break;
                }
            case -608555562:
                if (!szType.equals("snap_matrix")) {
                    component = request;
                    break;
                } else {
                    request = "\n\n    <request id=\"" + b.getString("log_id") + "\" type=\"snap_matrix" +
                            "\">\n        <snap>\n\t\t\t<time>" + b.getString("request_time") + "</time>\n" +
                            "\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t" +
                            "</snap>\n\t\t<mark>\n\t\t\t<id>" + b.getString("data") + "</id>\n\t\t\t<type>matrix" +
                            "</type>\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>";
                    Location matrixLocation = service.locationTracker.lastLocation;
                    // Without a last location, string concatenation writes the text "null" into
                    // latitude, longitude and accuracy. The same applies in mark_query and in
                    // buildSubmitXml.
                    request = request +(matrixLocation != null ? Double.valueOf(matrixLocation.getLatitude()) : null) + "</latitude>\n\t\t\t<longitude>";
                    LocationTracker matrixTracker = service.locationTracker;
                    request += (matrixTracker.lastLocation != null ? matrixTracker.lastLocation.getLongitude() : null) + "</longitude>\n\t\t\t<accuracy>";
                    request += (matrixTracker.lastLocation != null ? matrixTracker.lastLocation.getAccuracy() : null);
                    component = request+"</accuracy>\n\t\t</location>\n " + "</request>";
                    break;
                }
            case -246981760:
                if (!szType.equals("report_fake")) {
                    component = request;
                    break;
                } else {
                    request = buildSubmitXml(b, true);
                    component = request;
                    break;
                }
            case -231102373:
                if (!szType.equals("subscribe_setting")) {
                    component = request;
                    break;
                } else {
                    // The brand_id tag appears only when the key exists. A key that is present but
                    // holds null renders as "<brand_id>null</brand_id>".
                    component = b.containsKey("brand_id") ? "<brand_id>" + b.getString("brand_id") + "</brand_id>" : "";
                    component = "\n<request id=\"" + randomId() + "\" type=\"subscribe_setting" + "\">\n" +
                            "        <limit>100</limit>\n\t\t<page>1</page>\n\t\t" + component + "\n</request>\n";
                    break;
                }
            case 3534794:
                if (!szType.equals("snap")) {
                    component = request;
                    break;
                } else {
                    request = buildSubmitXml(b, false);
                    component = request;
                    break;
                }
            case 351608024:
                if (!szType.equals("version")) {
                    component = request;
                    break;
                } else {
                    request = "<request type=\"app_init\"></request>";
                    component = request;
                    break;
                }
            case 514841930:
                if (!szType.equals("subscribe")) {
                    component = request;
                    break;
                } else {
                    // The subscribe type uses a submit root rather than request. Missing brand_id,
                    // mode or limit values render as the text "null".
                    component = StringsKt.trimIndent("\n            <submit id=\"" + randomId() +
                            "\" type=\"subscribe\">\n            <brand_id>" + b.getString("brand_id") +
                            "</brand_id>\n            <mode>" + b.getString("mode") + "</mode>\n" +
                            "            <limit>" + b.getString("limit") + "</limit>\n            " +
                            "<time></time>\n            </submit>\n            ");
                    break;
                }
            case 749387301:
                if (!szType.equals("notification_detail")) {
                    component = request;
                    break;
                } else {
                    String messageId = b.getString("message_id");
                    Intrinsics.checkNotNull(messageId);
                    component = "\n            <request id=\"" + randomId() + "\" type=\"notification_detail\">" +
                            "\n                <message_id>" + messageId + "</message_id>\n            </request>\n" +
                            "             ";
                    break;
                }
            case 943682774:
                if (!szType.equals("mark_query")) {
                    component = request;
                    break;
                } else {
                    String ocrStringTag = b.containsKey("ocr_string") ? "<ocr_string>" + xmlText(b.getString("ocr_string")) +
                            "</ocr_string>" : "";
                    String subIdTag = b.getString("mark-subid") != null ? "<sub_id>" + b.getString("mark-subid") + "</sub_id>" : "";
                    request = request + "\n\t<request id=\"" + randomId() +
                            "\" type=\"mark_query\">\n\t\t<mark>\n\t\t\t<id>" + b.getString("id") + "</id>\n" +
                            "\t\t\t<type>" + b.getString("type") + "</type>\n\t\t\t<type_version>" +
                            (Intrinsics.areEqual(b.getString("type"), "woven") ? b.getString("mark-woven_type") : "0") +
                            "</type_version>\n            " + subIdTag + "\n\t\t\t" + ocrStringTag + "\n\t\t</mark>\n" +
                            "\t\t<location>\n\t\t\t<latitude>";
                    Location queryLocation = service.locationTracker.lastLocation;
                    request = request + (queryLocation != null ? Double.valueOf(queryLocation.getLatitude()) : null) + "</latitude>\n\t\t\t<longitude>";
                    LocationTracker queryTracker = service.locationTracker;
                    request += (queryTracker.lastLocation != null ? queryTracker.lastLocation.getLongitude() : null) + "</longitude>\n\t\t\t<accuracy>";
                    request += (queryTracker.lastLocation != null ? queryTracker.lastLocation.getAccuracy() : null);
                    component = request + "</accuracy>\n\t\t</location>\n\t</request>\n" +
                            "            ";
                    break;
                }
            default:
                component = request;
                break;
        }
        Intrinsics.checkNotNullParameter(component, "requestComponet");
        request = ("\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<sytetix version=\"4.0\">\n" + component) + '\n';
        ConfigSnapshot snapshot = service.settings.snapshot;
        String config = snapshot.config;
        String appSection = StringsKt.trimIndent("\n<app>\n\t\t<lang>" + service.language + "</lang>\n\t\t<version>" + service.appVersion + "" +
                "</version>\n\t\t<config>" + config + "</config>\n" + "<threshold>" + snapshot.threshold + "</threshold>\n" +
                "<screen>" + snapshot.screen + "</screen>\n" + "<model>" + snapshot.model + "</model>\n" + "</app>\n");
        request = request + appSection + '\n';
        SdkContext[] allContexts = LotInfoRepository.entries;
        String sdkKey = service.sdkKey;
        SdkContext sdkContext = LotInfoRepository.findByKey(sdkKey);
        String sdkIdTag;
        // sdk_id is omitted when no SdkContext matches sdkKey, or when wrap returns null.
        if (sdkContext == null || (sdkIdTag = (sdkContext.sdkId == null ? null : "<sdk_id>" + sdkContext.sdkId + "</sdk_id>")) == null) {
            sdkIdTag = "";
        }
        Objects.toString(LotInfoRepository.findByKey(sdkKey));
        String osRelease = Build.VERSION.RELEASE;
        StringBuilder sb = new StringBuilder("\n<device>\n\t\t<type>");
        String property = System.getProperty("os.name");
        Intrinsics.checkNotNull(property);
        // An os.name containing "qnx" reports the device type as blackberry; everything else
        // reports android.
        String deviceType = property.contains("qnx") ? "blackberry" : "android";
        sb.append(deviceType).append("</type>\n\t\t<model>").append(service.deviceModel).append("</model>\n\t\t<identity>").append(service.deviceIdentity).append("" + "</identity>\n" + "\t\t<notify_token>");
        String notifyToken = service.pushTokens.getToken();
        // The notify token falls back to deviceIdentity only when the token is exactly "" and the
        // identity is not. do_not_support is "1" when either the service flag or the bundle's
        // "mark-do-not-support" == "1" holds.
        sb.append(Intrinsics.areEqual(notifyToken, "") && !Intrinsics.areEqual(service.deviceIdentity, "") ? service.deviceIdentity : notifyToken).append("</notify_token>\n\t\t<version>").append(osRelease).append("</version>\n        <locale_id>").append(Locale.getDefault().toLanguageTag()).append("}</locale_id>\n\t\t<do_not_support>").append((service.doNotSupport || markDoNotSupport) ? "1" : "0").append("</do_not_support>\n\t\t<not_graded>").append(service.notGraded ? "1" : "0").append("</not_graded>\n\t\t").append(sdkIdTag).append("\n</device>\n");
        String deviceSection = StringsKt.trimIndent(sb.toString());

        // trimIndent runs on the whole assembled document, after each section has already been
        // trimmed on its own.
        request = StringsKt.trimIndent(request + deviceSection + "\n" + "</sytetix>");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String flavor = "publish";
        flavor = flavor.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(flavor, "toLowerCase(...)");
        if (flavor.equals("beta")) {
            Pattern compile = Pattern.compile("detail_log(.|\n|\r)*detail_log");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            String redacted = compile.matcher(request).replaceAll("redacted");
            Intrinsics.checkNotNullExpressionValue(redacted, "replaceAll(...)");
            ReportService.log("SyteTix", "Request: " + redacted);
        }
        // The caller receives the result of JNIProccessorImpl._16 with "Live", not the plain XML
        // built above.
        return JNIProccessorImpl._16(request, "Live");
    }

    /**
     * With fake true, the submit id is a fresh randomId, the type is report_fake, log_id moves
     * into snap_id and no detail_log is written. With fake false, log_id is the submit id and
     * description is wrapped in detail_log. Free-text fields go through xmlText before insertion.
     */
    public String buildSubmitXml(Bundle b, boolean fake) {
        Intrinsics.checkNotNullParameter(b, "b");
        String ocrResultTag = "";
        String ocrStringTag;
        String subIdTag;
        String snapIdTag;
        String contactNameTag;
        String reportDescriptionTag;
        String reportProductNameTag;
        String reportMessageTag;
        String reportReasonTag;
        String reportBarcodeTag;
        String s3SuffixTag;
        String s3UploadIdAttr;
        String remoteAuthTag;

        if (b.containsKey("ocr_result")) {
            ocrResultTag = "<ocr_result>" + xmlText(b.getString("ocr_result")) + "</ocr_result>";
        }
        ocrStringTag = "";
        if (b.containsKey("ocr_string")) {
            ocrStringTag = "<ocr_string>" + xmlText(b.getString("ocr_string")) + "</ocr_string>";
        }
        subIdTag = "";
        if (b.getString("mark-subid") != null) {
            subIdTag = "<sub_id>" + b.getString("mark-subid") + "</sub_id>";
        }
        String logId = b.getString("log_id");
        snapIdTag = "";
        if (fake) {
            snapIdTag = (logId == null ? null : "<snap_id>" + logId + "</snap_id>");
        }
        String desc = xmlText(b.getString("description"));
        String email = "";
        if (b.containsKey("contact_email")) {
            email = xmlText(b.getString("contact_email"));
        }
        contactNameTag = "";
        if (b.containsKey("contact_name")) {
            contactNameTag = "<name>" + xmlText(b.getString("contact_name")) + "</name>";
        }

        reportDescriptionTag = "";
        if (b.containsKey("report_description")) {
            reportDescriptionTag = "<description>" + xmlText(b.getString("report_description")) + "</description>";
        }

        reportProductNameTag = "";
        if (b.containsKey("report_product_name")) {
            reportProductNameTag = "<product_name>" + xmlText(b.getString("report_product_name")) + "</product_name>";
        }

        reportMessageTag = "";
        if (b.containsKey("report_message")) {
            reportMessageTag = "<message>" + xmlText(b.getString("report_message")) + "</message>";
        }

        reportReasonTag = "";
        if (b.containsKey("report_reason")) {
            reportReasonTag = "<reason>" + xmlText(b.getString("report_reason")) + "</reason>";
        }

        s3SuffixTag = "";
        // report_barcode produces the barcode tag inside report. The next block turns
        // mark-s3-suffix into the s3 tag inside snap, whatever the variable names say.
        if (b.containsKey("report_barcode")) {
            s3SuffixTag = "<barcode>" + xmlText(b.getString("report_barcode")) + "</barcode>";
        }

        reportBarcodeTag = b.getString("mark-s3-suffix");
        String locationElem1 = "";
        if (reportBarcodeTag != null) {
            locationElem1 = (reportBarcodeTag == null ? null : "<s3>" + reportBarcodeTag + "</s3>");
        }

        s3UploadIdAttr = b.getString("mark-s3-upload-id");
        String locationElem2;
        if (s3UploadIdAttr != null) {
            // The upload id becomes an attribute in the submit opening tag. When it is absent,
            // only whitespace stands there.
            locationElem2 = "upload_id=\"" + s3UploadIdAttr + "\"";
        } else {
            locationElem2 = "";
        }
        remoteAuthTag = "";
        if (Intrinsics.areEqual(b.getString("mark-is-remote-auth"), "1")) {
            remoteAuthTag = "<remote_auth>1</remote_auth>";
        }

        ReportService service = (ReportService) value;
        List addresses = service.locationTracker.addressLines;
        String addressElem1;
        // address_1 takes the first address line and address_2 the second. A missing list or line
        // leaves the tag out.
        if (addresses == null || (addressElem1 = (String) CollectionsKt.firstOrNull(addresses)) == null) {
            addressElem1 = "";
        } else {
            addressElem1 = (addressElem1 == null ? null : "<address_1>" + addressElem1 + "</address_1>");
            if (addressElem1 == null) {
                addressElem1 = "";
            }
        }
        addresses = service.locationTracker.addressLines;
        String addressElem2 = "";
        if (addresses != null) {
            addressElem2 = (String) CollectionsKt.getOrNull(addresses, 1);
            if (addressElem2 != null) {
                addressElem2 = (addressElem2 == null ? null : "<address_2>" + addressElem2 + "</address_2>");
                if (addressElem2 == null) {
                    addressElem2 = "";
                }
            } else {
                addressElem2 = "";
            }
        }
        Location location = service.locationTracker.lastLocation;
        String mockTag = "";
        if (location != null && location.isFromMockProvider()) {
            mockTag = "<mock>1</mock>";
        }
        LocationTracker simTracker = service.locationTracker;
        simTracker.getClass();
        TelephonyManager simTelephony = null;
        String simIso;
        // Any exception while reading the telephony service, or a missing service, leaves the SIM
        // country unset, and sim_iso is omitted. The network country block below follows the same
        // rule.
        try {
            simTelephony=(TelephonyManager)simTracker.context.getSystemService("phone");
            simIso=simTelephony!=null?simTelephony.getSimCountryIso():null;
        }catch (Exception e){
            simIso=null;
        }
        String simIsoTag = "";
        if (simIso != null) {
            simIsoTag = (simIso == null ? null : "<sim_iso>" + simIso + "</sim_iso>");
            if (simIsoTag == null) {
                simIsoTag = "";
            }
        }
        LocationTracker networkTracker = service.locationTracker;
        networkTracker.getClass();
        TelephonyManager networkTelephony=null;
        String networkIso;
        try {
            networkTelephony=(TelephonyManager)networkTracker.context.getSystemService("phone");
            networkIso=networkTelephony!=null?networkTelephony.getNetworkCountryIso():null;
        }catch (Exception e){
            networkIso=null;
        }
        String networkIsoTag = "";
        if (networkIso != null) {
            networkIsoTag = (networkIso == null ? null : "<network_iso>" + networkIso + "</network_iso>");
            if (networkIsoTag == null) {
                networkIsoTag = "";
            }
        }

        StringBuilder sb1 = new StringBuilder("\n\t<submit id=\"");
        // offline is "1" only for the exact string "1"; any other value, or no value, sends "0".
        sb1.append(fake ? randomId() : b.getString("log_id"))
                .append("\" type=\"").append(fake ? "report_fake" : "snap_data").append("\"\n            \n            ").append(locationElem2).append("\n            >\n\t\t<snap>\n            ").append(locationElem1).append("\n            ").append(remoteAuthTag).append("\n\t\t    <offline>").append("1".equals(b.getString("mark-is-offline")) ? "1" : "0").append("</offline>\n\t\t\t<time>").append(b.getString("request_time")).append("</time>\n\t\t\t").append(b.getString("result") != null ? "<result>" + b.getString("result") + "</result>" : "").append("\n            ").append(b.getString("extra_result") != null ? "<extra_result>" + b.getString("extra_result") + "</extra_result>" : "").append("\n\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t\t").append(ocrResultTag).append("\n\t\t</snap>\n        ").append(snapIdTag).append("\n\t\t<contact>\n\t\t\t<email>").append(email).append("</email>\n            ").append(contactNameTag).append("\n\t\t</contact>\n        <report>\n            ").append(reportMessageTag).append("\n            ").append(reportDescriptionTag).append("\n            ").append(reportProductNameTag).append("\n            ").append(reportReasonTag).append("\n            ").append(s3SuffixTag).append("\n        </report>\n\t\t<mark>\n\t\t\t<id>").append(b.getString("id")).append("</id>\n\t\t\t<type>").append(b.getString("type")).append("</type>\n\t\t\t<type_version>").append(Intrinsics.areEqual(b.getString("type"), "woven") ? b.getString("mark-woven_type") : "0").append("</type_version>\n            ").append(subIdTag).append("\n\t\t\t").append(ocrStringTag).append("\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");

        Location latitudeSource = service.locationTracker.lastLocation;
        sb1.append(latitudeSource != null ? Double.valueOf(latitudeSource.getLatitude()) : null).append("</latitude>\n\t\t\t<longitude>");

        Location longitudeSource = service.locationTracker.lastLocation;
        sb1.append(longitudeSource != null ? Double.valueOf(longitudeSource.getLongitude()) : null).append("</longitude>\n\t\t\t<accuracy>");

        Location accuracySource = service.locationTracker.lastLocation;
        sb1.append(accuracySource != null ? Float.valueOf(accuracySource.getAccuracy()) : null).append("</accuracy>\n            ").append(addressElem1).append("\n            ").append(addressElem2).append("\n            ").append(mockTag).append("\n            ").append(simIsoTag).append("\n            ").append(networkIsoTag).append("\n\t\t</location>\n        ");

        String detailLogTag = fake ? "" : (desc == null ? null : "<detail_log>" + desc + "</detail_log>");
        return sb1.append(detailLogTag).append("\n\t</submit>\n            ").toString();
    }

    public void onXmlDocument(Document document) {
    }

    /**
     * Only the first data element is copied. The map pairs img with image; every other entry pairs
     * a name with itself. Without a data element, the bundle is left unchanged.
     */
    public void parseMatrixXml(Document document, Bundle bundle) {

        Intrinsics.checkNotNullParameter(bundle, "bundle");
        NodeList nodeList = document.getElementsByTagName("data");
        if (nodeList.getLength() > 0) {
            HashMap mark = new HashMap();
            mark.put("serial", "serial");
            mark.put("mark_no", "mark_no");
            mark.put("mark_name", "mark_name");
            mark.put("img", "image");
            mark.put("url_type", "url_type");
            mark.put("url", "url");
            mark.put("error", "error");

            Node item = nodeList.item(0);
            Intrinsics.checkNotNullExpressionValue(item, "item(...)");
            ((ReportService) value).getClass();
            ReportService.copyNodeValues(item, mark, bundle);
        }
    }

    public void parseSubscribeXml(Document document) {
    }

    /**
     * The response passes through JNIProccessorImpl._17 with "Live" before parsing. Every lookup
     * below uses getElementsByTagName, which searches the whole document at any depth, and each
     * one reads only the first match.
     */
    public void handleResponse(String response, String szType, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter(szType, "szType");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            String decrypted = JNIProccessorImpl._17(response, "Live");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String flavor = "publish";
            flavor = flavor.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(flavor, "toLowerCase(...)");
            flavor.equals("beta");

            ReportService service = (ReportService) value;
            service.getClass();
            Document xmlDoc = ReportService.parseXml(decrypted);
            NodeList versionNodes = xmlDoc.getElementsByTagName("app_version");
            // A TERMINATED or EXPIRED app_version throws before the api URL, CDN values or suspend
            // flag are applied, so none of those change for such a response.
            if (versionNodes.getLength() > 0) {
                String versionText = versionNodes.item(0).getTextContent();
                if (Intrinsics.areEqual(versionText, "TERMINATED")) {
                    throw new Exception("xml-appver-terminated");
                }
                if (Intrinsics.areEqual(versionText, "EXPIRED")) {
                    throw new Exception("xml-appver-expired");
                }
            }
            // The api, data_cdn and ref_cdn values are applied for every request type, not only
            // device_init.
            NodeList apiNodes = xmlDoc.getElementsByTagName("api");
            if (apiNodes.getLength() > 0) {
                String apiUrl = apiNodes.item(0).getTextContent();
                service.setApiUrl(apiUrl);
            }
            NodeList imgUrlNodes = xmlDoc.getElementsByTagName("data_cdn");
            if (imgUrlNodes.getLength() > 0) {
                String imgUrl = imgUrlNodes.item(0).getTextContent();
                JNIProccessorImpl._22(imgUrl);
            }
            NodeList cdnUrlNodes = xmlDoc.getElementsByTagName("ref_cdn");
            if (cdnUrlNodes.getLength() > 0) {
                String cdnUrl = cdnUrlNodes.item(0).getTextContent();
                JNIProccessorImpl._20(cdnUrl);
            }
            NodeList urlNodes = xmlDoc.getElementsByTagName("url");
            NodeList verNodes = xmlDoc.getElementsByTagName("version");
            NodeList nodes = xmlDoc.getElementsByTagName("suspend");
            // A suspend element sets the flag from its trimmed text, so " 1 " counts as "1".
            // Without that element, only device_init resets the flag to false; other types leave
            // it unchanged.
            if (nodes.getLength() > 0) {
                String nodeValue = nodes.item(0).getTextContent();
                Intrinsics.checkNotNull(nodeValue);
                service.setSuspended(Intrinsics.areEqual(StringsKt.trim((CharSequence) nodeValue).toString(), "1"));
            } else if ("device_init".equals(szType)) {
                service.setSuspended(false);
            }
            // Each case re-checks with equals because different strings can share a hash code.
            // Types with no case only get the common handling above.
            switch (szType.hashCode()) {
                case -1572160654:
                    if (!szType.equals("notification_list")) {
                        break;
                    }
                    onXmlDocument(xmlDoc);
                    break;
                case -1543207591:
                    if (!szType.equals("device_init")) {
                        break;
                    }
                    nodes = xmlDoc.getElementsByTagName("sdk_status");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("sdk_status", nodeValue);
                    }
                    nodes = xmlDoc.getElementsByTagName("suspend");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("suspend", nodeValue);
                    }
                    nodes = xmlDoc.getElementsByTagName("server");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("server", nodeValue);
                    }
                    nodes = xmlDoc.getElementsByTagName("country");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("country", nodeValue);
                    }
                    break;
                case -608555562:
                    if (!szType.equals("snap_matrix")) {
                        break;
                    }
                    parseMatrixXml(xmlDoc, bundle);
                    break;
                case -231102373:
                    if (!szType.equals("subscribe_setting")) {
                        break;
                    }
                    parseSubscribeXml(xmlDoc);
                    break;
                case 514841930:
                    if (!szType.equals("subscribe")) {
                        break;
                    }
                    // These values are copied from the same bundle the request was built from, so
                    // the caller must pass the request bundle here, not a fresh one.
                    bundle.putString("subscribe_status", bundle.getString("mode"));
                    bundle.putString("subscribe_limit", bundle.getString("limit"));
                    break;
                case 749387301:
                    if (!szType.equals("notification_detail")) {
                        break;
                    }
                    break;
                case 943682774:
                    if (!szType.equals("mark_query")) {
                        break;
                    }
                    nodes = xmlDoc.getElementsByTagName("status");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("status", nodeValue);
                        break;
                    }

            }
        } catch (Throwable throwable) {
            // Catching Throwable and rethrowing through the generic helper lets checked
            // exceptions, such as the app_version ones, leave this method unchanged even though it
            // declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Deletes each snapshot, png and thumbnail file whose key is present. Keys that are absent are
     * skipped, and each deletion is independent of the others.
     */
    public void deleteSnapFiles(ScanRecord record) {

        Intrinsics.checkNotNullParameter(record, "record");
        BaseBundle b = record.getContent();
        HistoryStore store = (HistoryStore) value;
        if (b.containsKey("mark-snap1")) {
            String szDirPath = b.getString("mark-snap1");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }
        if (b.containsKey("mark-snap2")) {
            String szDirPath = b.getString("mark-snap2");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }
        if (b.containsKey("mark-snap3")) {
            String szDirPath = b.getString("mark-snap3");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }
        if (b.containsKey("mark-snappng")) {
            String szDirPath = b.getString("mark-snappng");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }

        if (b.containsKey("mark-snappng-twisted")) {
            String szDirPath = b.getString("mark-snappng-twisted");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }

        if (b.containsKey("mark-thumbnail")) {
            String szDirPath = b.getString("mark-thumbnail");
            Intrinsics.checkNotNull(szDirPath);
            File file = new File(szDirPath);
            store.getClass();
            ReportService.deleteFile(file);
        }
    }

    /**
     * For 2 digits the pattern is "###,###,###,##0.00", so 1234.5 formats as "1,234.50". Zero or a
     * negative count gives no decimal point, so 1234.6 formats as "1,235". This replaces the value
     * whatever the kind.
     */
    public void initDecimalFormat(int decimalLength) {
        int index = 0;
        StringBuffer stringBuffer = new StringBuffer();
        while (index < decimalLength) {
            if (index == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
            index++;
        }
        this.value = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    /**
     * Starts a session on the worker thread. If the manager is disabled, it returns before any
     * preference is written. The session id is the start time in whole seconds: 12345678 ms gives
     * 12345.
     */
    public void startSession(long timestampMillis) {
        SessionController controller = (SessionController) value;
        controller.checkOnWorkerThread();
        SessionManager manager = (SessionManager) controller.owner;
        if (!manager.isEnabled()) {
            return;
        }
        controller.getPrefs().lastActiveTime.set(timestampMillis);
        manager.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SessionLogger logger = controller.getLogger();
        logger.verbose.log("Session started, time", elapsedRealtime);
        long sessionId = timestampMillis / 1000L;
        // The _sid user property and the stored session id are set before the _s event is logged,
        // so that event carries the same id. pendingSessionStart is cleared only once this point
        // is reached.
        controller.getEventLogger().setUserProperty(timestampMillis, sessionId, "auto", "_sid");
        controller.getPrefs().sessionId.set(sessionId);
        controller.getPrefs().pendingSessionStart.set(false);
        Bundle payload = new Bundle();
        payload.putLong("_sid", sessionId);
        controller.getEventLogger().logEvent(timestampMillis, payload, "auto", "_s");
        String firstReferringSource = controller.getPrefs().firstReferrer.get();
        // _ssr is logged only when a first referrer is stored and non-empty.
        if (!TextUtils.isEmpty(firstReferringSource)) {
            payload = new Bundle();
            payload.putString("_ffr", firstReferringSource);
            controller.getEventLogger().logEvent(timestampMillis, payload, "auto", "_ssr");
        }
    }

    /**
     * The timeout check runs before lastActiveTime is overwritten with timeMillis. Because
     * pendingSessionStart is persisted, a start that was flagged earlier but never happened is
     * attempted here.
     */
    public void onSessionStateChanged(boolean isForeground, long timeMillis) {
        SessionController controller = (SessionController) value;
        controller.checkOnWorkerThread();
        controller.checkActive();
        if (controller.getPrefs().isSessionTimedOut(timeMillis)) {
            controller.getPrefs().pendingSessionStart.set(true);
            ((SessionManager) controller.owner).getSessionTracker().onSessionTimeout();
        }
        controller.getPrefs().lastActiveTime.set(timeMillis);
        if (controller.getPrefs().pendingSessionStart.get()) {
            startSession(timeMillis);
        }
    }

    /**
     * Uses wall-clock time. The session starts here only when the process importance is
     * IMPORTANCE_FOREGROUND; otherwise the pending flag stays set for onSessionStateChanged to act
     * on.
     */
    public void onAppForeground() {
        SessionController controller = (SessionController) value;
        controller.checkOnWorkerThread();
        SessionPrefs prefs = controller.getPrefs();
        SessionManager manager = (SessionManager) controller.owner;
        manager.clock.getClass();
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            controller.getPrefs().pendingSessionStart.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                controller.getLogger().verbose.log("Detected application was in foreground");
                manager.clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public File getSnapDir() {
        return ((AppDirectories) value).snapDir;
    }

    @Override
    public Object apply(Object input) {
        Void ignored = (Void) input;
        Fragment fragment = (MessageSender) value;
        FragmentHost host = fragment.host;
        // The input is ignored. A MatchingState host supplies its activity's registry; any other
        // host goes through requireActivity.
        return host instanceof MatchingState ? host.activity.resultRegistry : fragment.requireActivity().resultRegistry;
    }

    @Override
    public File getCacheDirectory() {
        return ((AppDirectories) value).cacheDir;
    }

    @Override
    public void setLevel(int level) {

        ((RecordingControl) value).setLevel(level);
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public void flushPending() {

        ((RecordingControl) value).flush();
    }

    @Override
    public boolean closeDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) value;
        drawerLayout.getClass();
        if (DrawerLayout.k(view) && drawerLayout.g(view) != 2) {
            drawerLayout.b(view);
            return true;
        }
        return false;
    }

    @Override
    public void completeProgress() {
        ProgressBar progressBar = (ProgressBar) value;
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void onRangeChanged(int position, int count) {
        ((HistoryAdapter) value).listAdapter.notifyRangeChanged(position, count);
    }

    /**
     * A null or empty origin logs _err on the client. Any non-empty origin throws
     * IllegalStateException.
     */
    @Override
    public void logErrorEvent(String origin, String name, Bundle params) {
        AnalyticsCore core = (AnalyticsCore) value;
        if (TextUtils.isEmpty(origin)) {
            ((SessionManager) core.owner).clock.getClass();
            core.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis());
            return;
        }
        ((SessionManager) core.owner).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public void onItemsRemoved(int position, int count) {
        ((HistoryAdapter) value).listAdapter.notifyRangeRemoved(position, count);
    }

    @Override
    public void onNavigationReselected(ItemHolder menu) {

    }

    @Override
    public int getAvailableCount() {
        LayoutHelper helper = (LayoutHelper) value;
        return helper.extent - helper.getEndOffset();
    }

    @Override
    public void onRequestFailed(String url, int status, IOException error, byte[] body, Map headers) {
        ((Uploader) value).onRequestComplete(true, status, error, body);
    }

    @Override
    public void finishProgress() {
        ProgressBar progressBar = (ProgressBar) value;
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public int getStartEdge(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginParams) view.getLayoutParams();
        ((LayoutHelper) value).getClass();
        // Example: left 40 minus inset 8 minus margin 16 gives 16.
        return view.getLeft() - ((MarginParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public File getExternalDir() {
        return ((AppDirectories) value).externalDir;
    }

    @Override
    public SdkState getCurrentSdk() {
        TextWatcherHolder session = ((AppDirectories) value).session;
        if (session != null) {
            return (SdkHandle) session.payload;
        }
        return null;
    }

    @Override
    public Object toDataList(Task task) {
        ArrayList list = new ArrayList();
        // Copies into a new ArrayList so RoomHelper receives a separate list. A null value throws
        // from addAll.
        list.addAll((List) value);
        return RoomHelper.combine(list);
    }

    @Override
    public int getContentFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public String toString() {
        // Only kind 22 gets the ContentInfoCompat form; every other kind uses the default Object
        // string.
        switch (this.kind) {
            case 22:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
        }
        return super.toString();
    }

    @Override
    public File getLogFile() {
        // Unlike getCurrentSdk, there is no null check on session here, so a missing session
        // throws.
        return (File) ((AppDirectories) value).session.target;
    }

    @Override
    public View getChildView(int index) {
        return ((LayoutHelper) value).getChildAt(index);
    }

    @Override
    public void notifyMoved(int fromPosition, int toPosition) {
        ((HistoryAdapter) value).listAdapter.notifyMoved(fromPosition, toPosition);
    }

    @Override
    public int getChildCount() {
        return ((LayoutHelper) value).getStartOffset();
    }

    @Override
    public File getTempDir() {
        return ((AppDirectories) value).tempDir;
    }

    @Override
    public int getContentSource() {
        return ((ContentInfo) value).getSource();
    }

    public TaggedWrapper(ContentInfo info) {
        kind = 22;
        // Calling getClass on a null info throws NullPointerException before anything is stored.
        info.getClass();
        this.value = (ContentInfo) info;
    }

    public TaggedWrapper(int digits) {
        kind = 17;
        initDecimalFormat(digits);
    }

    public TaggedWrapper(EditText text) {
        kind = 14;
        value = new TextWatcherHolder(text);
    }

    public TaggedWrapper(List list) {
        kind = 26;
        value = (List) list;
    }

    public TaggedWrapper(Context key, ContextHolder context) {
        kind = 23;
        value = new ObjectWrapper(key, context);
    }

    public TaggedWrapper(Uploader uploader, String tag) {
        kind = 11;
        // The tag argument is not stored.
        value = uploader;
    }

}
