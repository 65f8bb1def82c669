package timeout;

import app.camera.CameraController;
import callback.CameraCallback;

/**
 * Wraps the listener of one focus pass so that it hears one result only: from the focus state
 * that the capture results report, or from the timeout posted beside it, whichever comes first.
 */
public final class TimeoutTask {
    public final CameraController camera;
    public final CameraCallback callback;
    public boolean done;

    public TimeoutTask(CameraController camera, CameraCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    public final synchronized void complete(CameraController camera, boolean success) {
        if (done) return;
        done = true;
        callback.onResult(camera, success);
    }
}
