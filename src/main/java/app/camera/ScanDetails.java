package app.camera;

import observable.ValueHolder;

/**
 * The calibration's state for the whole process: the camera it runs on (first: camera API,
 * second: camera name, as CameraDefaults records them), the real/fake counts in the good band,
 * the band's bounds, and the verdict flags CalibrationTask derives from them.
 */
public final class ScanDetails {
    public static final ValueHolder first = CameraDefaults.defaultIntOne;
    public static final ValueHolder second = CameraDefaults.defaultZeroText;
    public static int goodCount;
    public static int badCount;
    public static int maxCount;
    public static int minCount;
    /** Successful calibration scans in a row. */
    public static int streak;
    public static int scanCount;
    public static int tiltFlag;
    public static boolean passed;
    public static boolean almost;
    public static boolean hideHint;

    private ScanDetails() {
    }
}
