package niska.sdk.internal;

import app.camera.CameraConfig;
import app.camera.CameraController;
import app.camera.CameraController2;

public final class RejectModeTask implements Runnable {
    public final CameraController2 client;

    public RejectModeTask(CameraController2 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Only true when both the session and its setting are present.
        boolean screenDetectorMode = false;

        if (this.client.cameraSession != null) {
            CameraConfig cameraConfig = this.client.cameraSession.setting;
            if (cameraConfig != null && cameraConfig.screenDetectorMode) {
                screenDetectorMode = true;
            }
        }

        // Screen detector mode takes precedence and skips the reject-mode flash sync.
        if (screenDetectorMode) {
            JNIProccessor.JNIProccessorInstanceHolder.mInstance._9();
            return ;
        }

        // In reject mode the flash follows frameLimiter; a missing session or camera ends the task
        // quietly.
        if (JNIProccessor.getIsRejectMode()) {
            CameraScanner cameraSession = this.client.cameraSession;
            if (cameraSession == null) {
                return;
            }

            CameraController camera = cameraSession.camera;
            if (camera == null) {
                return;
            }

            boolean flashEnabled = cameraSession.frameLimiter.isFlashEnabled();
            camera.setFlashEnabled(flashEnabled);
        }
    }
}
