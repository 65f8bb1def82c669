/*
 * Turns a progress callback into a camera settings update. The float value is posted as a
 * SettingsUpdateTask onto the owner's camera controller handler, so the update runs on that
 * handler's thread. When the owner has no controller, the value is dropped.
 */
package app.camera;

import niska.sdk.internal.AbstractCameraFragment;

public final class CameraCallbackAdapter {
    public final int mode;
    public final AbstractCameraFragment owner;

    public CameraCallbackAdapter(AbstractCameraFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void onProgress(j8.d d, float f) {
        // Mode 0 builds the task with a last argument of 2, and every other mode uses 0, so mode 1
        // and mode 5 behave the same.
        switch (mode) {
            default:
                AbstractCameraFragment owner = this.owner;
                wc.i_2.f("this$0", owner);
                CameraController2 cameraController2 = owner.cameraController;
                if (cameraController2 != null) {
                    cameraController2.handler.post(new SettingsUpdateTask(cameraController2, f, 0));
                    return;
                }
                return;
            case 0:
                owner = this.owner;
                wc.i_2.f("this$0", owner);
                cameraController2 = owner.cameraController;
                if (cameraController2 != null) {
                    cameraController2.handler.post(new SettingsUpdateTask(cameraController2, f, 2));
                    return;
                }
                return;
        }
    }
}
