/*
 * Turns scanning SDK output into a result Bundle and decides whether to resume scanning, show a
 * dialog or open the preload screen. An abnormal camera setting resumes at once. Non-SyteTix and
 * DataMatrix codes go straight to preload, and marks that are not owned show a message. Otherwise
 * ReportService.buildResult creates the bundle, which then gains brand, location, country,
 * visibility and result-code entries before the result branches choose the next step.
 * navigateToPreload passes its data through static setters on the preload fragment's companion.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import app.camera.CameraConfig;
import app.camera.PlasticCoverCalibration;
import app.camera.TooBlurDialog;
import app.camera.TooDarkCalibrationDialog;
import app.sytetix.task.TaskRunnable;
import app.util.ActivityHolder;
import app.core.BundleCodec;
import app.core.ReportService;
import app.core.LocationTracker;
import app.scan.DebugFlags;
import app.dialog.ReportDialogListener;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.scan.FullResult;
import app.scan.ResumeClickListener;
import app.scan.ScanStatus;
import kotlin.collections.ArraysKt;

import org.json.JSONObject;

import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.RetryGate;
import niska.sdk.internal.ScanParams;

/**
 * Turns the output of the SyteTix scanning SDK into a result bundle and navigates to the
 * matching result screen.
 */
public abstract class ScanResultHandler {

    /**
     * Both pending values are stored before navigate(), so the preload fragment can read them when
     * it is created; it has no other way to receive them, since no arguments Bundle is passed.
     */
    public static void navigateToPreload(NavController navController, ScanRecord scanRecord, JNIProccessor.ProcessorOutput processorOutput) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(scanRecord, "record");
        Intrinsics.checkNotNullParameter(processorOutput, "data");
        SyteTixFragmentResultPreloading.Companion.setPendingOutput(processorOutput);
        SyteTixFragmentResultPreloading.Companion.setPendingRecord(scanRecord);
        navController.navigate(R.id.action_preload, null, null);
    }

    /**
     * Requires non-null result and resumeCommand; a null activity returns silently and its
     * settings must be non-null. Each path either runs or hands on resumeCommand, or navigates;
     * none does both directly.
     */
    public static void handleScanResult(SyteTixActivity activity, FullResult result, ScanRecord scanRecord, Runnable resumeCommand, NavController navController) {
        try {
            Intrinsics.checkNotNullParameter(result, "result");
            Intrinsics.checkNotNullParameter(resumeCommand, "resumeCommand");
            if (activity == null) return;

            CameraConfig camera = activity.prefs != null ? activity.prefs.getSettings() : null;
            Intrinsics.checkNotNull(camera);
            if (camera.abnormal) {
                resumeCommand.run();
                return;
            }

            ScanParams info = result.info;
            ReportService clientX = activity.prefs;
            String lastSuspended = clientX != null ? clientX.getControlValue(clientX.getKeySuspended()) : null;
            // Suspended means the stored control value for the suspended key equals that key
            // string itself.
            boolean isSuspended = lastSuspended != null && activity.prefs.getKeySuspended().equals(lastSuspended);
            JNIProccessor.ProcessorOutput data = info.internal;

            String markStatus = data.markStatus;
            boolean isNotSyteTix = markStatus != null && markStatus.equals("NotSyteTix") && !data.notAuthenticate;
            // Unless in reject mode, non-SyteTix marks and DataMatrix codes skip the checks below
            // and get a fixed result bundle in a fresh record; the incoming scanRecord is ignored.
            if ((isNotSyteTix || Intrinsics.areEqual(data.type, "DataMatrix")) && !JNIProccessor.getIsRejectMode()) {
                ReportService client = activity.prefs;
                Bundle handle = client != null ? client.buildResult(data, false) : null;
                // If buildResult returns null (or prefs is null), nothing is shown and
                // resumeCommand is not run.
                if (handle != null) {
                    handle.putString("mark-not-certimark", "1");
                    if (activity.prefs != null) {
                        ReportService.putThumbnail(data, handle);
                    }
                    // These fixed values replace whatever buildResult put under "result", "id" and
                    // "type".
                    handle.putString("result", "-10");
                    handle.putString("id", "1");
                    handle.putString("type", "superqr");
                    ScanRecord lastRecord = new ScanRecord(0, handle);
                    Intrinsics.checkNotNull(navController);
                    navigateToPreload(navController, lastRecord, data);
                }
                return;
            }

            // Outside reject mode, a mark that has neither ownership flag shows the not-designated
            // text on the UI thread; TaskRunnable gets resumeCommand so scanning can continue
            // afterwards.
            if (!info.isOwned && !info.isOwnedNonAuthenticate && !JNIProccessor.getIsRejectMode()) {
                String string = activity.getResources().getString(R.string.n4sk_not_designated);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                activity.runOnUiThread(new TaskRunnable(activity, string, resumeCommand, 23));
                return;
            }

            boolean isProblematic = data.markStatus != null ? data.markStatus.equals("Problematic") : false;
            boolean isTooBlur = data.markStatus != null ? data.markStatus.equals("TooBlur") : false;
            boolean isTooDark = data.markStatus != null ? data.markStatus.equals("TooDark") : false;
            // TooBlur and TooDark both count as problematic, and the flag changes what buildResult
            // produces.
            if (isTooBlur || isTooDark) isProblematic = true;

            ScanStatus scanResult = result.result;
            if (isSuspended) {
                JSONObject jo = data.descriptions;
                // The suspension is also recorded in the descriptions JSON, so it reaches the
                // "description" entry written below.
                jo.put("suspended", String.valueOf(isSuspended));
                isProblematic = true;
            }
            if (!data.calibrated && data.result == 0 && data.notAuthenticate) {
            }

            ObjectRef<Bundle> bundle = new ObjectRef<>();
            ReportService clientX2 = activity.prefs;
            Bundle handle = clientX2 != null ? clientX2.buildResult(data, isProblematic) : null;
            Intrinsics.checkNotNull(handle);
            bundle.element = handle;

            ObjectRef<ScanRecord> recordHolder = new ObjectRef<>();
            // With no incoming record, a new one wraps the freshly built bundle.
            recordHolder.element = new ScanRecord(0, bundle.element);

            if (scanRecord != null) {
                // A supplied record absorbs the built values, with same-named keys overwritten,
                // and all later writes go into its content instead.
                scanRecord.getContent().putAll(bundle.element);
                recordHolder.element = scanRecord;
                bundle.element = scanRecord.getContent();
            }

            Integer brandOwnerId = info.brandID;
            // A null brand ID is stored as the string "null".
            bundle.element.putString("brand_owner_id", String.valueOf(brandOwnerId));

            // The tracker is shared through a weak reference and rebound to the current activity.
            Reference trackerRef = LocationTracker.instance;
            LocationTracker tracker = trackerRef != null ? (LocationTracker) trackerRef.get() : null;
            if (tracker == null) {
                tracker = new LocationTracker(activity);
                LocationTracker.instance = new WeakReference<>(tracker);
            } else {
                tracker.context = activity;
            }
            // The country detector's result is preferred; the API location is used only when it is
            // null, for example detector "fr" and API "DE" give "fr".
            String countryDetector = tracker.getCountryIso();
            bundle.element.putString("mark-location-country-detector", countryDetector);

            String locationApi = activity.prefs != null ? activity.prefs.locationFromApi : null;
            bundle.element.putString("mark-location-api", locationApi);

            String location = countryDetector != null ? countryDetector : locationApi;
            data.descriptions.put("LocationWithCountryDetector", String.valueOf(bundle.element.getString("mark-location-country-detector")));
            data.descriptions.put("LocationWithApi", String.valueOf(bundle.element.getString("mark-location-api")));
            // Both location sources are added to the JSON before it is printed with indent 4 and
            // XML-escaped.
            bundle.element.putString("description", BundleCodec.escapeXml(data.descriptions.toString(4)));

            if (location != null) {
                // Example: "fr" becomes "FR" and shows as "France" in an English configuration;
                // "KR" uses the app's own string instead.
                String countryStr = location.toUpperCase(Locale.getDefault());
                if (!countryStr.equals("KR")) {
                    Locale locale = activity.getResources().getConfiguration().locale;
                    String displayCountry = new Locale("", countryStr).getDisplayCountry(locale);
                    bundle.element.putString("location", displayCountry);
                } else {
                    bundle.element.putString("location", activity.getString(R.string.n4sk_sytetix_country_kr));
                }
            }

            List<String> restrictedCountries = info.restrictedCountries;
            if (restrictedCountries != null) {
                bundle.element.putStringArray("mark-restricted-countries", restrictedCountries.toArray(new String[0]));
            }
            // Each false flag adds a hide marker; true flags add nothing, so the keys are simply
            // absent.
            if (!info.detected) bundle.element.putString("mark-hide-report", "1");
            if (!info.confirmed) bundle.element.putString("mark-hide-cm", "1");
            if (!info.accepted) bundle.element.putString("mark-hide-mark-no", "1");
            if (!info.reported) bundle.element.putString("mark-hide-ref-no", "1");

            // Only a successful scan is checked, and location must equal a list entry exactly; for
            // example, list ["FR", "DE"] with location "US" marks the country invalid with result
            // "-6".
            if (scanResult == ScanStatus.Success && restrictedCountries != null && location != null) {
                boolean found = false;
                for (String s : restrictedCountries) {
                    if (Intrinsics.areEqual(s, location)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    bundle.element.putString("mark-is-invalid-country", "1");
                    bundle.element.putString("result", "-6");
                }
            }

            // Expiry adds the void marker but leaves the result code as it was.
            if (scanResult == ScanStatus.Expired) {
                bundle.element.putString("void", "1");
            }

            if (scanResult == ScanStatus.NotActivated) {
                // A not-activated scan becomes "-3" when the mark is inactive and "-5" otherwise.
                if (data.inactive) {
                    bundle.element.putString("mark-not-activated", "1");
                    bundle.element.putString("result", "-3");
                } else {
                    bundle.element.putString("mark-not-support", "1");
                    bundle.element.putString("result", "-5");
                }
            }

            // This runs after the codes above, so "-8" replaces any "-6", "-3" or "-5" already
            // set.
            if (data.isLocked() || isSuspended) {
                bundle.element.putString("mark-is-locked-or-suspended", "1");
                bundle.element.putString("result", "-8");
            }

            if (Intrinsics.areEqual(data.markID, "889")) {
                DrawerLayout drawer = activity.findViewById(R.id.main_sytetix_view);
                // 0 is DrawerLayout.LOCK_MODE_UNLOCKED; together with the two flags below it turns
                // on debug mode for mark ID "889".
                drawer.setDrawerLockMode(0);
                activity.debugMode = true;
                DebugFlags.enabled.set(true);
            }

            if (!isSuspended && !data.isLocked()) {
                // Unrecognized, TooBlur and Fail go through the retry logic; every other status
                // goes to preload below.
                if (scanResult == ScanStatus.Unrecognized || scanResult == ScanStatus.TooBlur || scanResult == ScanStatus.Fail) {
                    ScanStatus tooBlur = ScanStatus.TooBlur;
                    ScanStatus fail = ScanStatus.Fail;
                    Log.i("reusltresult", (scanResult == tooBlur) + " " + (scanResult == fail));
                    // Brand owners in RetryGate.KNOWN_CODES get the plastic cover calibration
                    // dialog; all others follow the blur or preload path.
                    if (brandOwnerId == null || !ArraysKt.contains(RetryGate.KNOWN_CODES, brandOwnerId)) {
                        // A blurred scan is reported with its thumbnail before the dialog opens,
                        // and markStatus "TooDark" chooses the dark dialog over the blur dialog;
                        // ResumeClickListener kinds 2 and 3 resume the scan.
                        if (scanResult == tooBlur) {
                            if (activity.prefs != null) {
                                ReportService.putThumbnail(data, bundle.element);
                            }
                            activity.prefs.submitReport(bundle.element);
                            if (Intrinsics.areEqual(data.markStatus, "TooDark")) {
                                TooDarkCalibrationDialog dialog = new TooDarkCalibrationDialog();
                                dialog.setCancelable(false);
                                dialog.resultListener = new ResumeClickListener(resumeCommand, 2);
                                dialog.show(activity.getSupportFragmentManager(), "");
                            } else {
                                TooBlurDialog dialog = new TooBlurDialog();
                                dialog.setCancelable(false);
                                dialog.resultListener = new ResumeClickListener(resumeCommand, 3);
                                dialog.show(activity.getSupportFragmentManager(), "");
                            }
                        } else {
                            Log.i("reusltresult", "show page");
                            Intrinsics.checkNotNull(navController);
                            // Unrecognized and Fail scans outside the known codes go straight to
                            // the preload screen.
                            navigateToPreload(navController, recordHolder.element, data);
                        }
                    } else {
                        Log.i("reusltresult", "show certiline");
                        PlasticCoverCalibration dialog1 = new PlasticCoverCalibration();
                        dialog1.setCancelable(false);
                        // The listener gets the ObjectRef holders instead of their values, so it
                        // sees the final record and bundle when the dialog is cancelled.
                        dialog1.cancelListener = new PreloadConfirmListener(navController, recordHolder, data, activity, bundle, resumeCommand);
                        dialog1.show(activity.getSupportFragmentManager(), "");
                    }
                    return;
                }

                Log.i("reusltresult", "show page");
                Intrinsics.checkNotNull(navController);
                navigateToPreload(navController, recordHolder.element, data);
                return;
            }

            // Locked or suspended marks: add the thumbnail, open preload, report asynchronously,
            // then show the offline report dialog in email mode.
            if (activity.prefs != null) ReportService.putThumbnail(data, bundle.element);
            Intrinsics.checkNotNull(navController);
            navigateToPreload(navController, recordHolder.element, data);
            if (activity.prefs != null) {
                activity.prefs.reportAsync(bundle.element, null, activity);
            }

            Bundle bundle1 = bundle.element;
            ReportDialogFragment dialog2 = new ReportDialogFragment(data, bundle1);
            dialog2.emailMode = true;
            dialog2.listener = new ReportDialogListener(dialog2);
            Reference contextRef = ActivityHolder.current;
            Context context = contextRef != null ? (Context) contextRef.get() : null;
            // The dialog is shown on the activity held by ActivityHolder, which must be set,
            // through the platform fragment manager with tag "Offline".
            Intrinsics.checkNotNull(context);
            dialog2.show(((Activity) context).getFragmentManager(), "Offline");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows checked exceptions without wrapping them. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
