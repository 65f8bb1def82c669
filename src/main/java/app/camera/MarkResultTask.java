/*
 * Delivers one processor output to the scan fragment's UI. It first builds a FullResult from the
 * output, the device type, a paused flag and the fragment's settings. In normal mode it marks the
 * output "NoConnection" when the device type may not scan offline and no network is usable, then
 * routes by markStatus to postOutputToUi, showResultOnUi or showOcrAlertOnUi. In detect mode,
 * undetected marks show only the scan info and detected ones route by a smaller set of statuses.
 * Every route leaves the labeled block for the same final step, which calls play(false) on the
 * fragment's dingdingManager when vibrate is set.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.core.SdkContext;
import app.core.LotInfoRepository;
import app.scan.FullResult;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ControllerCallback;
import niska.sdk.internal.DingDingAndVibrateManager;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ResultFactory;
import niska.sdk.internal.ScanParams;
import niska.sdk.internal.ScanResultHandler;
import wc.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class MarkResultTask implements Runnable {
    /**
     * detectMode picks the routing branch, ocrFallback matters only for "NoThreshold" in normal
     * mode, and vibrate gates the final play call.
     */
    public final boolean detectMode;
    public final boolean ocrFallback;
    public final JNIProccessor.ProcessorOutput output;
    public final ScanResultHandler owner;
    public final AbstractCameraFragment session;
    public final boolean vibrate;

    public MarkResultTask(ScanResultHandler scanResultHandler, JNIProccessor.ProcessorOutput processorOutput, boolean z, boolean z2, boolean z3, AbstractCameraFragment abstractCameraFragment) {
        this.owner = scanResultHandler;
        this.output = processorOutput;
        this.detectMode = z;
        this.ocrFallback = z2;
        this.vibrate = z3;
        this.session = abstractCameraFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanResultHandler scanResultHandler = this.owner;
        i_2.f("this$0", scanResultHandler);
        JNIProccessor.ProcessorOutput processorOutput = this.output;
        i_2.f("$output", processorOutput);
        i_2.f("this$1", this.session);
        AbstractCameraFragment abstractCameraFragment = scanResultHandler.fragment;
        String str = abstractCameraFragment.deviceType;
        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
        CameraScanner cameraScanner;
        CameraConfig cameraConfig;
        // The paused flag is true only when the controller, session and setting all exist and the
        // setting reports paused.
        FullResult createResult = ResultFactory.createResult(processorOutput, str, (cameraController2 == null || (cameraScanner = cameraController2.cameraSession) == null || (cameraConfig = cameraScanner.setting) == null || !cameraConfig.isPaused()) ? false : true, abstractCameraFragment.getSettings());
        ScanParams info = createResult.info;
        Intrinsics.areEqual(info.baseInfo.barcodeType, "");
        ControllerCallback controllerCallback = new ControllerCallback(abstractCameraFragment);
        // break handling leaves this block and continues with the vibrate step, so every route
        // still reaches it.
        handling:
        {
            if (!this.detectMode) {
                SdkContext lotInfo = LotInfoRepository.find(abstractCameraFragment.deviceType);
                // The connectivity check runs when no lot info is found for the device type or
                // when it doesn't allow offline use.
                if (lotInfo == null || !lotInfo.allowOffline) {
                    Context context = abstractCameraFragment.getHost().getActivity();
                    ConnectivityManager connectivityManager = (ConnectivityManager) (context != null ? context.getSystemService("connectivity") : null);
                    // Without an activity there is no ConnectivityManager, so the check is skipped
                    // and markStatus stays as it was.
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A network counts as usable only when it exists, is connected and is
                        // available; otherwise markStatus is overwritten with "NoConnection",
                        // whatever it held.
                        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable())) {
                            processorOutput.markStatus = "NoConnection";
                            // Records the network info, a space, then the connected and available
                            // flags with no separator, for example "<info> truefalse". With no
                            // network it records "null nullnull".
                            // JSONObject.put throws only for a null name or a non-finite number.
                            try {
                            processorOutput.descriptions.put("Active Network Info", new StringBuilder().append(activeNetworkInfo).append(' ').append(activeNetworkInfo == null ? null : Boolean.valueOf(activeNetworkInfo.isConnected())).append(activeNetworkInfo == null ? null : Boolean.valueOf(activeNetworkInfo.isAvailable())).toString());
                            } catch (org.json.JSONException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
                String str2 = processorOutput.markStatus;
                // A switch on a null String throws NullPointerException, so a null status skips
                // the switch and goes to the OCR check below.
                if (str2 != null) {
                    switch (str2) {
                        case "TooCurve":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "TooBright":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "TooBlur":
                            // TooBlur, TooDark, Problematic and unlisted statuses leave the switch
                            // and fall through to the OCR check below.
                            break;
                        case "TooDark":
                            break;
                        case "NoConnection":
                            abstractCameraFragment.showResultOnUi(createResult, processorOutput);
                            break handling;
                        case "Corrupted":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "Problematic":
                            break;
                        case "NoThreshold":
                            boolean z = processorOutput.containOCR;
                            boolean z2 = processorOutput.ocrResult;
                            // The OCR alert appears only when OCR is present, is not recognized,
                            // and ocrFallback is set. Example: containOCR true, ocrResult false
                            // and ocrFallback false shows the result instead.
                            if (!z || z2 || !this.ocrFallback) {
                                abstractCameraFragment.showResultOnUi(createResult, processorOutput);
                                break handling;
                            }
                            abstractCameraFragment.showOcrAlertOnUi(createResult, processorOutput);
                            break handling;
                        default:
                            break;
                    }
                }
                // Output with OCR but no OCR result gets the alert; everything else gets the
                // result.
                boolean z3 = processorOutput.containOCR;
                boolean z4 = processorOutput.ocrResult;
                if (z3 && !z4) {
                    abstractCameraFragment.showOcrAlertOnUi(createResult, processorOutput);
                } else {
                    abstractCameraFragment.showResultOnUi(createResult, processorOutput);
                }
            } else {
                boolean z5 = processorOutput.markDetected;
                String str3 = processorOutput.markStatus;
                String str4 = processorOutput.markID;
                // An undetected mark shows nothing when both markID and barcodeID are null.
                // Otherwise the scan info is shown through a ResultRunnable on the UI thread, if
                // the fragment still has an activity.
                if (!z5) {
                    if (str4 == null && processorOutput.barcodeID == null) {
                        break handling;
                    }
                    Activity activity = abstractCameraFragment.getHost().getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ResultRunnable(abstractCameraFragment, info));
                    }
                    break handling;
                }
                // In detect mode a "NoConnection" status comes only from the output itself, since
                // the connectivity check runs in normal mode only.
                if (str3 != null) {
                    switch (str3) {
                        case "InvalidOrientation":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "TooBright":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "NoConnection":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        case "NoThreshold":
                            AbstractCameraFragment.postOutputToUi(controllerCallback, abstractCameraFragment, processorOutput);
                            break handling;
                        default:
                            break;
                    }
                }
                // Same OCR rule as in normal mode.
                if (processorOutput.containOCR && !processorOutput.ocrResult) {
                    abstractCameraFragment.showOcrAlertOnUi(createResult, processorOutput);
                } else {
                    abstractCameraFragment.showResultOnUi(createResult, processorOutput);
                }
            }
        }
        if (this.vibrate) {
            DingDingAndVibrateManager dingDingAndVibrateManager = this.session.dingdingManager;
            if (dingDingAndVibrateManager != null) {
                dingDingAndVibrateManager.play(false);
            } else {
                // Reached when dingdingManager is null; after i_2.m is called with the field name,
                // throw null raises a NullPointerException.
                i_2.m("dingdingManager");
                throw null;
            }
        }
    }
}
