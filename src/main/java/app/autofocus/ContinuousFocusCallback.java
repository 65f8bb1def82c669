package app.autofocus;

import app.camera.FocusCamera;
import callback.CameraCallback;
import p.niska.reflection.CommonCamera;

/**
 * Result of a repeated autofocus pass: reported as it comes, unless the host has been released.
 */
public final class ContinuousFocusCallback implements CommonCamera.AutoFocusCallback {
    public final FocusCamera host;
    public final CameraCallback callback;

    public ContinuousFocusCallback(FocusCamera host, CameraCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(int state, CommonCamera camera) {
        onAutoFocus(state != 0, camera);
    }

    @Override
    public void onAutoFocus(boolean success, CommonCamera camera) {
        if (!host.released) {
            callback.onResult(host, success);
        }
    }
}
