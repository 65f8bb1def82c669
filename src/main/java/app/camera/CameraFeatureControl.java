package app.camera;

import android.widget.RelativeLayout;

import app.scan.FullResult;
import niska.sdk.internal.CameraScanner;

/**
 * Controls a camera feature that can be calibrated.
 */
public interface CameraFeatureControl {

    boolean isSupported();

    boolean isReady();

    boolean isRunning();

    boolean startCalibration(CameraScanner scanner, FullResult image, Runnable succ, Runnable fail);

    boolean isCalibrated();

    /**
     * These results are boxed, so they can be null and must be checked before unboxing.
     */
    Float getOffset();

    Float getScore();

    Float getMinValue();

    Float getMaxValue();

    boolean hasResult();

    void applyResult(CameraScanner scanner);

    void attachTo(RelativeLayout parent);

    String getStatusText();

    /** Whether the flash should be on in reject mode: it follows the running feature, as CameraTask sets it. */
    default boolean isFlashEnabled() {
        return isRunning();
    }
}
