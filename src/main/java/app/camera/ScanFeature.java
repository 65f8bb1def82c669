package app.camera;

import app.scan.FullResult;
import niska.sdk.internal.CameraScanner;

/**
 * The scan screen's camera feature as the result routing asks it: tryHandle is the feature's
 * startCalibration; true means the feature took the result and runs resume or fallback itself.
 */
public interface ScanFeature extends CameraFeatureControl {
    default boolean tryHandle(CameraScanner scanner, FullResult result, Runnable resume, Runnable fallback) {
        return startCalibration(scanner, result, resume, fallback);
    }
}
