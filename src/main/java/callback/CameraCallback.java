package callback;

import app.camera.CameraController;

/**
 * Told once when a focus pass that CameraController.attachListener started has finished.
 */
public interface CameraCallback {
    void onResult(CameraController camera, boolean success);
}
