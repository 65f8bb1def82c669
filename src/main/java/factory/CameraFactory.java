package factory;

import android.content.Context;

import app.camera.CameraController;
import app.camera.FocusCamera;
import niska.sdk.internal.Camera2Session;

/**
 * Builds the camera back-end for a mode: "2" is the camera2 session, "1" the legacy camera, and
 * "0" (no preference) the default API level 1, the legacy camera.
 */
public final class CameraFactory {
    private CameraFactory() {
    }

    public static CameraController create(Context context, String mode) {
        if ("2".equals(mode)) {
            return new Camera2Session(context);
        }
        return new FocusCamera(context);
    }
}
