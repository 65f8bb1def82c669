package app.camera;

import niska.sdk.internal.AbstractCameraFragment;

/** A scan-screen action run when a dialog closes: the CameraActionTask of that kind. */
public final class FragmentAction implements Runnable {
    public final CameraActionTask action;

    public FragmentAction(AbstractCameraFragment fragment, int kind) {
        this.action = new CameraActionTask(fragment, kind);
    }

    @Override
    public void run() {
        action.run();
    }
}
