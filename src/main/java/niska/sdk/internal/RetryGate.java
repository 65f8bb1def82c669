/*
 * Decides whether a failed scan should open the calibration panel instead of carrying on. Failures
 * are counted only while the camera is uncalibrated and supported and the result's brand
 * qualifies. The counts live in a static map shared by every instance and keyed by markID plus
 * type. On the third counted failure for a key, the count goes back to 0, the fragment is told the
 * output was not processed, showPanel receives resume and localExit, and startCalibration returns
 * true.
 */
package niska.sdk.internal;

import java.util.LinkedHashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.ArraysKt;

import app.camera.NormalPreviewMode;
import app.camera.RunnableTask;

import app.scan.FullResult;
import app.scan.ScanStatus;

public final class RetryGate extends NormalPreviewMode {
    /**
     * Static, so counts persist across RetryGate instances. A null markID still forms a key:
     * "null" followed by the type.
     */
    public static final LinkedHashMap<String, Integer> retryCounts = new LinkedHashMap<>();
    public final AbstractCameraFragment fragment;

    public static final Integer[] KNOWN_CODES =
        { 687, 941, 519, 374, 692, 456, 680, 64, 391, 199, 463, 407, 416, 503, 811, 884,
          536, 452, 930, 953, 397, 506, 451, 344, 341, 611, 625, 438, 389, 616, 458, 419,
          825, 565, 765, 292, 358, 631, 415, 496, 691, 663, 347, 776, 892, 739, 894, 736, 369 };

    public RetryGate(AppCompatActivity host, AbstractCameraFragment fragment) {
        super();
        wc.i_2.f("fragment", fragment);
        this.fragment = fragment;
    }

    // Counts failed reads per mark and type; the third failure opens the calibration panel
    @Override
    public final boolean startCalibration(CameraScanner controller, FullResult result, Runnable resume, Runnable localExit) {
        boolean isKnown;
        wc.i_2.f("controller", controller);
        wc.i_2.f("resume", resume);
        // result.info must be a ScanParams, or this cast throws ClassCastException.
        ScanParams params = (ScanParams) result.info;
        Integer brandID = params.brandID;
        if (brandID != null) {
            int code = brandID;
            // A brand qualifies when ArraysKt.contains accepts it against KNOWN_CODES, or when it equals
            // 244. A null brandID never qualifies.
            if (ArraysKt.contains(KNOWN_CODES, brandID) || code == 244) {
                isKnown = true;
            } else {
                isKnown = false;
            }
        } else {
            isKnown = false;
        }
        boolean shouldCalibrate = !controller.calibrated && isKnown && controller.supported;
        if ((result.result == ScanStatus.Unrecognized
                || result.result == ScanStatus.TooBlur
                || result.result == ScanStatus.Fail)
                && shouldCalibrate) {
            JNIProccessor.ProcessorOutput output = params.internal;
            String markID = output.markID;
            String str = markID + output.type;
            // Trace for one key: three counted failures take it to 1, 2 and then 3. That passes
            // the >= 3 check, resets it to 0 and returns true. Other statuses, or a false
            // shouldCalibrate, leave the count unchanged and return false.
            if (!retryCounts.containsKey(str)) {
                retryCounts.put(str, 0);
            }

            Integer attemptCount = retryCounts.get(str);
            wc.i_2.c(attemptCount);
            retryCounts.put(str, attemptCount + 1);
            Integer updatedCount = retryCounts.get(str);
            wc.i_2.c(updatedCount);
            if (updatedCount.intValue() >= 3) {
                retryCounts.put(str, 0);
                AbstractCameraFragment fragment = this.fragment;
                fragment.onProcessed(output, false);
                fragment.showPanel(new RunnableTask(resume, 1), new RunnableTask(localExit, 2));
                return true;
            }
        }
        return false;
    }
}
