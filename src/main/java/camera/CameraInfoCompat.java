/*
 * Static fallbacks that ignore the CameraInfo passed in and return fixed answers: a ratio of 1.0,
 * a type of -1, an empty set, and false for every support query.
 */
package camera;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;

import java.util.Collections;
import java.util.Set;

/**
 * Default values for {@link CameraInfo}.
 */
public abstract class CameraInfoCompat {
    public static float getRatio(CameraInfo cameraInfo) {
        return 1.0F;
    }

    public static int getType(CameraInfo cameraInfo) {
        return -1;
    }

    public static Set getRelatedInfos(CameraInfo cameraInfo) {
        // Collections.emptySet is immutable, so callers cannot add to the returned set.
        return Collections.emptySet();
    }

    public static boolean isMeteringSupported(CameraInfo cameraInfo, FocusMeteringAction meteringAction) {
        return false;
    }

    public static boolean isFeatureSupported(CameraInfo cameraInfo) {
        return false;
    }

    public static boolean isModeSupported(CameraInfo cameraInfo) {
        return false;
    }
}
