package events;

import app.camera.CameraController;

/**
 * Told once when a focus pass that CameraController.attachListener started has finished.
 */
public interface CameraEventListener {
    void onFocusComplete(CameraController camera, boolean success);
}
