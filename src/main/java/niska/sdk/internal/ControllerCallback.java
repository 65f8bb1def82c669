package niska.sdk.internal;

import app.camera.CameraController2;

import kotlin.Unit;

// Restarts the fragment's camera controller when one is present
public final class ControllerCallback extends kotlin.jvm.internal.Lambda<Object> implements vc.a_2 {

    public final AbstractCameraFragment fragment;

    public ControllerCallback(AbstractCameraFragment owner) {
        super(0);
        this.fragment = owner;
    }

    /**
     * Returns Unit after a restart and null when there is no controller, so null means nothing
     * was restarted.
     */
    @Override
    public final Object b() {
        CameraController2 cameraController2 = this.fragment.cameraController;
        if (cameraController2 != null) {
            cameraController2.restart();
            return kotlin.Unit.INSTANCE;
        } else return null;
    }
}
