/*
 * Holds one value of a kind chosen at construction and exposes many unrelated behaviours, each of
 * which casts `value` to the type it needs. The types are a `HistoryAdapter`, `ProgressBar`,
 * `HashSet`, `ReportService`, `HistoryStore`, `DrawerLayout`, `List`, `ContentInfo` or
 * `DecimalFormat`. Calling a method on a wrapper whose value has a different type throws
 * `ClassCastException`. The largest path builds request XML: `buildRequestXml` picks a body per
 * request type, using `buildSubmitXml` for "snap" and "report_fake". It wraps that body with app
 * and device sections and passes the whole text through `JNIProccessorImpl._16`. `handleResponse`
 * passes the reply through `JNIProccessorImpl._17`, parses it, updates the `ReportService` and
 * copies per-type fields into the caller's `Bundle`.
 */
package common;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ListUpdateCallback;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.text.StringsKt;

import app.core.ConfigVersions;
import app.core.LocationTracker;
import app.core.ReportService;
import app.core.HistoryStore;
import app.core.SdkContext;
import app.core.LotInfoRepository;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import app.camera.ObjectWrapper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessorImpl;

import app.ui.HistoryAdapter;

/**
 * The `kind` tags seen here are 28 for collection item info, 22 for `ContentInfo`, 17 for
 * `DecimalFormat`, 26 for `List`, and 23 for `ObjectWrapper`. Kind 8 leaves `value` null in the
 * byte constructor. A callback interface method is only usable when `value` holds the matching
 * type, such as `HistoryAdapter` for the list callbacks.
 */
public class TaggedWrapper
        implements ListUpdateCallback,
        AccessibilityViewCommand,
        Continuation {

    /**
     * Static and volatile, so one reference is shared by every wrapper, and a write to it is seen
     * by other threads without locking.
     */
    public static volatile TaggedWrapper instance;
    public static Method cachedMethod;
    /**
     * Fixed per constructor. Among the shown methods, the byte constructor reads it to choose
     * whether to create a set, and `toString` reads it to choose the `ContentInfo` form.
     */
    public final int kind;
    /**
     * Not final: `initDecimalFormat` replaces it after construction, so a kind-17 wrapper's value
     * can be rebuilt with a new number of decimals.
     */
    public Object value;

    public TaggedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The byte argument only selects this overload. Kind 8 returns with `value` still null; any
     * other kind starts with an empty `HashSet`, which `getUnmodifiableSet` expects.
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
     * A UUID string is 36 characters including four hyphens, so this yields 32 hex characters,
     * used as request and submit ids.
     */
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Escapes XML-special characters such as `<` and `&`. So "a<b" becomes "a&lt;b". A null input
     * stays null, and string concatenation by callers then writes the text null.
     */
    private static String xmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * "snap", "report_fake" and "subscribe" map to "submit", and "snap_matrix" maps to "matrix".
     * Every other type, including the empty string, maps to "request". A null argument throws from
     * the Kotlin parameter check.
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
     * The unchecked cast to a generic `Throwable` type lets any exception, checked ones included,
     * be thrown without a throws clause. The declared return type lets callers write `throw
     * rethrow(t)`, though it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Reorders the arguments into `obtain`'s column, row, columnSpan, rowSpan order, with heading
     * always false. The result is tagged kind 28.
     */
    public static TaggedWrapper obtainCollectionItem(boolean selected, int column, int row, int columnSpan, int rowSpan) {
        return new TaggedWrapper(28, AccessibilityNodeInfo.CollectionItemInfo.obtain(column, row, columnSpan, rowSpan, false, selected));
    }

    /**
     * Forwards the diff range to the adapter, so `value` must be a `HistoryAdapter`. The same
     * holds for `onInserted`, `onRemoved` and `onMoved`.
     */
    @Override
    public void onChanged(int position, int count, Object payload) {
        ((HistoryAdapter) value).notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Scales the fraction by the bar's maximum and truncates. With max 100, 0.5 gives 50 and 0.999
     * gives 99. A fraction above 1 gives a value over max, which the bar clamps.
     */
    public void setProgressFraction(float fraction) {
        ProgressBar progressBar = (ProgressBar) value;
        progressBar.setProgress((int) (fraction * progressBar.getMax()));
    }

    public void resetProgress() {
        ((ProgressBar) value).setProgress(0);
    }

    /**
     * Returns a read-only view backed by the live set, not a copy, so items added to the set later
     * are visible through the returned view.
     */
    public Set getUnmodifiableSet() {
        HashSet set = (HashSet) value;
        synchronized (set) {
            return Collections.unmodifiableSet((HashSet) value);
        }
    }

    /**
     * Requires a `ReportService` value. The result is the text returned by `JNIProccessorImpl._16`
     * for the full XML document, not the XML itself. An unrecognised `szType` still produces a
     * document with an empty body plus the app and device sections.
     */
    public String buildRequestXml(Bundle b, String szType) {
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(szType, "szType");
        String request = "";
        // Only the exact string "1" counts; a missing key or any other text leaves the flag false.
        boolean markDoNotSupport = Intrinsics.areEqual(b.getString("mark-do-not-support"), "1");
        int hashCode = szType.hashCode();
        ReportService service = (ReportService) value;
        String component;
        // Switches on the string hash, then each case re-checks with `equals`. A different string
        // with the same hash therefore falls through to an empty component, like the default case.
        switch (hashCode) {
            case -1572160654:
                if (!szType.equals("notification_list")) {
                    component = request;
                    break;
                } else {
                    // Always asks for the first page of up to 100 notifications, with a fresh
                    // random id.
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
                    // Both "device_init" and "version" send empty request elements, and "version"
                    // is sent with type app_init.
                    request = "<request type=\"device_init\"></request>";
                    component = request;
                    break;
                }
            case -608555562:
                if (!szType.equals("snap_matrix")) {
                    component = request;
                    break;
                } else {
                    // Unlike most types, the id comes from the bundle's `log_id` and the mark id
                    // from its "data" key. Neither value is escaped.
                    request = "\n\n    <request id=\"" + b.getString("log_id") + "\" type=\"snap_matrix" +
                            "\">\n        <snap>\n\t\t\t<time>" + b.getString("request_time") + "</time>\n" +
                            "\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t" +
                            "</snap>\n\t\t<mark>\n\t\t\t<id>" + b.getString("data") + "</id>\n\t\t\t<type>matrix" +
                            "</type>\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>";
                    // Rereads the tracker's `lastLocation` for each field. With no fix, latitude,
                    // longitude and accuracy each contain the text null.
                    Location matrixLocation = service.getLocationTracker().lastLocation;
                    request = request +(matrixLocation != null ? Double.valueOf(matrixLocation.getLatitude()) : null) + "</latitude>\n\t\t\t<longitude>";
                    LocationTracker matrixTracker = service.getLocationTracker();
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
                    // The brand_id element is included only when the key exists. Limit and page
                    // are fixed at 100 and 1.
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
                    // This type uses a submit element rather than request, and its time element is
                    // always empty. `trimIndent` removes the shared leading indentation and the
                    // blank first and last lines.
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
                    // `message_id` is required: a missing key throws from `checkNotNull` before
                    // any XML is built.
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
                    // The OCR text is escaped, while the `sub_id`, id and type values are inserted
                    // as given. `type_version` is the `mark-woven_type` value only when type is
                    // exactly "woven", otherwise "0".
                    String ocrStringTag = b.containsKey("ocr_string") ? "<ocr_string>" + xmlText(b.getString("ocr_string")) +
                            "</ocr_string>" : "";
                    String subIdTag = b.getString("mark-subid") != null ? "<sub_id>" + b.getString("mark-subid") + "</sub_id>" : "";
                    request = request + "\n\t<request id=\"" + randomId() +
                            "\" type=\"mark_query\">\n\t\t<mark>\n\t\t\t<id>" + b.getString("id") + "</id>\n" +
                            "\t\t\t<type>" + b.getString("type") + "</type>\n\t\t\t<type_version>" +
                            (Intrinsics.areEqual(b.getString("type"), "woven") ? b.getString("mark-woven_type") : "0") +
                            "</type_version>\n            " + subIdTag + "\n\t\t\t" + ocrStringTag + "\n\t\t</mark>\n" +
                            "\t\t<location>\n\t\t\t<latitude>";
                    Location queryLocation = service.getLocationTracker().lastLocation;
                    request = request + (queryLocation != null ? Double.valueOf(queryLocation.getLatitude()) : null) + "</latitude>\n\t\t\t<longitude>";
                    LocationTracker queryTracker = service.getLocationTracker();
                    request += (queryTracker.lastLocation != null ? queryTracker.lastLocation.getLongitude() : null) + "</longitude>\n\t\t\t<accuracy>";
                    request += (queryTracker.lastLocation != null ? queryTracker.lastLocation.getAccuracy() : null);
                    component = request + "</accuracy>\n\t\t</location>\n\t</request>\n" +
                            "            ";
                    break;
                }
            // An unknown type contributes no body but is still wrapped below with the root, app
            // and device sections.
            default:
                component = request;
                break;
        }
        Intrinsics.checkNotNullParameter(component, "requestComponet");
        // The XML declaration follows a leading newline. The final `trimIndent` drops that blank
        // first line, so the declaration ends up at the very start of the document as XML
        // requires.
        request = ("\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<sytetix version=\"4.0\">\n" + component) + '\n';
        ConfigVersions snapshot = service.getConfigState().getVersions();
        String config = snapshot.getConfig();
        // Language, version code and the config snapshot's config, threshold, screen and model
        // values come from the service unescaped. `trimIndent` then strips their shared
        // indentation.
        String appSection = StringsKt.trimIndent("\n<app>\n\t\t<lang>" + service.getLanguage() + "</lang>\n\t\t<version>" + service.getVersionCode() + "" +
                "</version>\n\t\t<config>" + config + "</config>\n" + "<threshold>" + snapshot.getThreshold() + "</threshold>\n" +
                "<screen>" + snapshot.getScreen() + "</screen>\n" + "<model>" + snapshot.getModel() + "</model>\n" + "</app>\n");
        request = request + appSection + '\n';
        SdkContext[] allContexts = LotInfoRepository.entries;
        String sdkKey = service.getParty();
        SdkContext sdkContext = LotInfoRepository.find(sdkKey);
        String sdkIdTag;
        // The sdk_id element appears only when the service's party matches a `LotInfoRepository`
        // entry whose `initId` is non-null. Otherwise it is the empty string.
        if (sdkContext == null || (sdkIdTag = (sdkContext.initId == null ? null : "<sdk_id>" + sdkContext.initId + "</sdk_id>")) == null) {
            sdkIdTag = "";
        }
        Objects.toString(LotInfoRepository.find(sdkKey));
        String osRelease = Build.VERSION.RELEASE;
        StringBuilder sb = new StringBuilder("\n<device>\n\t\t<type>");
        String property = System.getProperty("os.name");
        Intrinsics.checkNotNull(property);
        // The check is case-sensitive: only an `os.name` containing lower-case "qnx" reports
        // blackberry, and any other value reports android.
        String deviceType = property.contains("qnx") ? "blackberry" : "android";
        sb.append(deviceType).append("</type>\n\t\t<model>").append(service.getDeviceModel()).append("</model>\n\t\t<identity>").append(service.getDeviceId()).append("" + "</identity>\n" + "\t\t<notify_token>");
        String notifyToken = service.getLabeled().token();
        // notify_token falls back to the device id only when the token is empty and the device id
        // is not. do_not_support is "1" when either the service marks the device unsupported or
        // the bundle flag was set.
        sb.append(Intrinsics.areEqual(notifyToken, "") && !Intrinsics.areEqual(service.getDeviceId(), "") ? service.getDeviceId() : notifyToken).append("</notify_token>\n\t\t<version>").append(osRelease).append("</version>\n        <locale_id>").append(Locale.getDefault().toLanguageTag()).append("</locale_id>\n\t\t<do_not_support>").append((service.getDeviceUnsupported() || markDoNotSupport) ? "1" : "0").append("</do_not_support>\n\t\t<not_graded>").append(service.notGraded ? "1" : "0").append("</not_graded>\n\t\t").append(sdkIdTag).append("\n</device>\n");
        String deviceSection = StringsKt.trimIndent(sb.toString());

        // A single `trimIndent` over the whole assembled text normalises the indentation of all
        // sections and removes the blank first and last lines.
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
            ReportService.logLines("SyteTix", "Request: " + redacted);
        }
        // The literal "Live" is passed with the request, and the mirror call in `handleResponse`
        // passes the same literal.
        return JNIProccessorImpl._16(request, "Live");
    }

    /**
     * Builds the submit element for "snap" (fake false) and "report_fake" (fake true). Optional
     * elements collapse to empty strings when their bundle keys are absent. The id, type, snap_id
     * and detail_log differ by mode, and the location block uses the service's tracker.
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
        // A snap_id element referencing the original `log_id` is only produced for fake reports.
        if (fake) {
            snapIdTag = (logId == null ? null : "<snap_id>" + logId + "</snap_id>");
        }
        // The escaped description is used only as detail_log for non-fake submits. For fake ones
        // it is never written.
        String desc = xmlText(b.getString("description"));
        String email = "";
        // The email element is always emitted, and it is empty when no contact_email key exists.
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
        // Despite its variable name, this holds the escaped barcode element, which is written
        // inside the report section.
        if (b.containsKey("report_barcode")) {
            s3SuffixTag = "<barcode>" + xmlText(b.getString("report_barcode")) + "</barcode>";
        }

        // The `mark-s3-suffix` value becomes an s3 element inside snap, and the value is not
        // escaped.
        reportBarcodeTag = b.getString("mark-s3-suffix");
        String locationElem1 = "";
        if (reportBarcodeTag != null) {
            locationElem1 = (reportBarcodeTag == null ? null : "<s3>" + reportBarcodeTag + "</s3>");
        }

        s3UploadIdAttr = b.getString("mark-s3-upload-id");
        String locationElem2;
        // The upload id is written as an attribute on the submit element itself, so it is placed
        // before the closing `>`.
        if (s3UploadIdAttr != null) {
            locationElem2 = "upload_id=\"" + s3UploadIdAttr + "\"";
        } else {
            locationElem2 = "";
        }
        remoteAuthTag = "";
        // Only the exact string "1" adds remote_auth.
        if (Intrinsics.areEqual(b.getString("mark-is-remote-auth"), "1")) {
            remoteAuthTag = "<remote_auth>1</remote_auth>";
        }

        ReportService service = (ReportService) value;
        // address_1 and address_2 come from the first two entries of the tracker's `cellInfoList`,
        // cast to `String`. A null list, or a missing or null entry, omits that element.
        List addresses = service.getLocationTracker().cellInfoList;
        String addressElem1;
        if (addresses == null || (addressElem1 = (String) CollectionsKt.firstOrNull(addresses)) == null) {
            addressElem1 = "";
        } else {
            addressElem1 = (addressElem1 == null ? null : "<address_1>" + addressElem1 + "</address_1>");
            if (addressElem1 == null) {
                addressElem1 = "";
            }
        }
        addresses = service.getLocationTracker().cellInfoList;
        String addressElem2 = "";
        if (addresses != null) {
            // `getOrNull` with index 1 returns null for a list with fewer than two entries, so a
            // one-entry list yields only address_1.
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
        Location location = service.getLocationTracker().lastLocation;
        String mockTag = "";
        // The mock element is added only when there is a last location and it came from a mock
        // provider. With no fix, it is omitted.
        if (location != null && location.isFromMockProvider()) {
            mockTag = "<mock>1</mock>";
        }
        LocationTracker simTracker = service.getLocationTracker();
        simTracker.getClass();
        TelephonyManager simTelephony = null;
        String simIso;
        // "phone" is the telephony service name. Any exception, or a missing manager, leaves
        // `simIso` null and omits `sim_iso`; the network block below does the same for
        // `network_iso`.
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
        LocationTracker networkTracker = service.getLocationTracker();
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
        // Fake reports get a fresh random id and type `report_fake`, while real snaps reuse the
        // bundle's `log_id` with type `snap_data`. offline is "1" only for an exact "1". result
        // and extra_result are emitted only when present and are not escaped.
        sb1.append(fake ? randomId() : b.getString("log_id"))
                .append("\" type=\"").append(fake ? "report_fake" : "snap_data").append("\"\n            \n            ").append(locationElem2).append("\n            >\n\t\t<snap>\n            ").append(locationElem1).append("\n            ").append(remoteAuthTag).append("\n\t\t    <offline>").append("1".equals(b.getString("mark-is-offline")) ? "1" : "0").append("</offline>\n\t\t\t<time>").append(b.getString("request_time")).append("</time>\n\t\t\t").append(b.getString("result") != null ? "<result>" + b.getString("result") + "</result>" : "").append("\n            ").append(b.getString("extra_result") != null ? "<extra_result>" + b.getString("extra_result") + "</extra_result>" : "").append("\n\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t\t").append(ocrResultTag).append("\n\t\t</snap>\n        ").append(snapIdTag).append("\n\t\t<contact>\n\t\t\t<email>").append(email).append("</email>\n            ").append(contactNameTag).append("\n\t\t</contact>\n        <report>\n            ").append(reportMessageTag).append("\n            ").append(reportDescriptionTag).append("\n            ").append(reportProductNameTag).append("\n            ").append(reportReasonTag).append("\n            ").append(s3SuffixTag).append("\n        </report>\n\t\t<mark>\n\t\t\t<id>").append(b.getString("id")).append("</id>\n\t\t\t<type>").append(b.getString("type")).append("</type>\n\t\t\t<type_version>").append(Intrinsics.areEqual(b.getString("type"), "woven") ? b.getString("mark-woven_type") : "0").append("</type_version>\n            ").append(subIdTag).append("\n\t\t\t").append(ocrStringTag).append("\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");

        // Each coordinate rereads `lastLocation`. With no fix, StringBuilder writes null into
        // latitude, longitude and accuracy.
        Location latitudeSource = service.getLocationTracker().lastLocation;
        sb1.append(latitudeSource != null ? Double.valueOf(latitudeSource.getLatitude()) : null).append("</latitude>\n\t\t\t<longitude>");

        Location longitudeSource = service.getLocationTracker().lastLocation;
        sb1.append(longitudeSource != null ? Double.valueOf(longitudeSource.getLongitude()) : null).append("</longitude>\n\t\t\t<accuracy>");

        Location accuracySource = service.getLocationTracker().lastLocation;
        sb1.append(accuracySource != null ? Float.valueOf(accuracySource.getAccuracy()) : null).append("</accuracy>\n            ").append(addressElem1).append("\n            ").append(addressElem2).append("\n            ").append(mockTag).append("\n            ").append(simIsoTag).append("\n            ").append(networkIsoTag).append("\n\t\t</location>\n        ");

        // For fake reports this is empty, so no detail_log is added.
        String detailLogTag = fake ? "" : (desc == null ? null : "<detail_log>" + desc + "</detail_log>");
        return sb1.append(detailLogTag).append("\n\t</submit>\n            ").toString();
    }

    public void onXmlDocument(Document document) {
    }

    /**
     * Does nothing when the document has no data element. Otherwise, it hands the first data node,
     * a map of element names (img paired with image, the rest with themselves) and the caller's
     * bundle to `ReportService.readElements`.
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
            ReportService.readElements(item, mark, bundle);
        }
    }

    public void parseSubscribeXml(Document document) {
    }

    /**
     * Expects a `ReportService` value. Every throwable, including the version exceptions below and
     * parse failures, leaves through `rethrow` with its original type.
     */
    public void handleResponse(String response, String szType, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter(szType, "szType");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The raw response and "Live" go to `JNIProccessorImpl._17`, and the returned text is
            // what gets parsed as XML.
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
            // TERMINATED or EXPIRED aborts with a distinct message before the api, CDN or suspend
            // values are applied. Any other app_version text is ignored.
            if (versionNodes.getLength() > 0) {
                String versionText = versionNodes.item(0).getTextContent();
                if (Intrinsics.areEqual(versionText, "TERMINATED")) {
                    throw new Exception("xml-appver-terminated");
                }
                if (Intrinsics.areEqual(versionText, "EXPIRED")) {
                    throw new Exception("xml-appver-expired");
                }
            }
            // Only the first element of each tag is used. The api value goes to `updatePostUrl`,
            // `data_cdn` to `_22` and `ref_cdn` to `_20`.
            NodeList apiNodes = xmlDoc.getElementsByTagName("api");
            if (apiNodes.getLength() > 0) {
                String apiUrl = apiNodes.item(0).getTextContent();
                service.updatePostUrl(apiUrl);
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
            // The suspend flag becomes true only when the trimmed text is "1". When the element is
            // absent, only "device_init" resets it to false, and other types leave it unchanged.
            if (nodes.getLength() > 0) {
                String nodeValue = nodes.item(0).getTextContent();
                Intrinsics.checkNotNull(nodeValue);
                service.setSuspended(Intrinsics.areEqual(StringsKt.trim((CharSequence) nodeValue).toString(), "1"));
            } else if ("device_init".equals(szType)) {
                service.setSuspended(false);
            }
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
                    // Copies the first sdk_status, suspend, server and country texts into the
                    // bundle under the same names. country is also stored on the service.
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
                        service.locationFromApi = nodeValue;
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
                    // Echoes the request's mode and limit into the result keys, without reading
                    // anything from the reply.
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
                    // Copies the first status element's text into the bundle. When it is missing,
                    // the bundle gets no status key.
                    nodes = xmlDoc.getElementsByTagName("status");
                    if (nodes.getLength() > 0) {
                        String nodeValue = nodes.item(0).getTextContent();
                        bundle.putString("status", nodeValue);
                        break;
                    }

            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Deletes each of the six snapshot and thumbnail paths whose key is present, in a fixed order.
     * A present key holding null throws from `checkNotNull`, and the later files are then left in
     * place.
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
     * Builds the fraction pattern with one "0" per digit, after a leading ".". For example, 2
     * gives "###,###,###,##0.00" and formats 1234.5 as "1,234.50". With 0 or a negative number,
     * the pattern has no fraction part and rounds to whole numbers.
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

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) value;
        drawerLayout.getClass();
        // Closes the drawer and reports it handled only when it is open and not locked open. A
        // drawer locked open, or one already closed, returns false.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    /**
     * Fills the bar to its current maximum. `finishProgress` below does exactly the same.
     */
    public void completeProgress() {
        ProgressBar progressBar = (ProgressBar) value;
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void onInserted(int position, int count) {
        ((HistoryAdapter) value).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((HistoryAdapter) value).notifyItemRangeRemoved(position, count);
    }

    public void finishProgress() {
        ProgressBar progressBar = (ProgressBar) value;
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public Object then(Task task) {
        ArrayList list = new ArrayList();
        // Copies into a new ArrayList so the completed task holds a separate list. A null value
        // throws from addAll.
        list.addAll((List) value);
        return Tasks.forResult(list);
    }

    @Override
    public String toString() {
        // Only kind 22 prints the wrapped `ContentInfo`, and every other kind falls back to
        // `Object`'s default text.
        switch (this.kind) {
            case 22:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
        }
        return super.toString();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((HistoryAdapter) value).notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * `getClass` on `info` throws `NullPointerException` for a null argument before anything is
     * stored.
     */
    public TaggedWrapper(ContentInfo info) {
        kind = 22;
        info.getClass();
        this.value = info;
    }

    /**
     * `initDecimalFormat` stores the `DecimalFormat` in `value`, so a kind-17 wrapper never holds
     * anything else.
     */
    public TaggedWrapper(int digits) {
        kind = 17;
        initDecimalFormat(digits);
    }

    /**
     * Stores the caller's list by reference, and `then` copies it when completing a task.
     */
    public TaggedWrapper(List list) {
        kind = 26;
        value = (List) list;
    }

    /**
     * Kind 23 stores an `ObjectWrapper` built from the two arguments, in the order given.
     */
    public TaggedWrapper(Context key, GestureDetector.OnGestureListener context) {
        kind = 23;
        value = new ObjectWrapper(key, context);
    }

}
