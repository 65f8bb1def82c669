/*
 * Runnable that performs one camera action on an AbstractCameraFragment, chosen by kind when the
 * task runs. Kind 0 asks for permissions, and kind 1 closes the camera and reapplies settings.
 * Kind 3 reads the fragment's result sink, and kind 2 or any other value stops the preview. The
 * ScanParams constructor always yields kind 3 and keeps no reference to its params.
 */
package app.camera;

import app.scan.ResultPresenter;
import app.scan.ResultSink;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.ScanParams;

public final class CameraActionTask implements Runnable {
    public final int kind;
    public final AbstractCameraFragment fragment;

    /**
     * kind is not checked here; any value outside 0 to 3 falls to the default branch, which
     * behaves like kind 2.
     */
    public CameraActionTask(AbstractCameraFragment abstractCameraFragment, int kind) {
        this.kind = kind;
        this.fragment = abstractCameraFragment;
    }

    public CameraActionTask(AbstractCameraFragment abstractCameraFragment, ScanParams scanParams) {
        this.kind = 3;
        this.fragment = abstractCameraFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractCameraFragment abstractCameraFragment = this.fragment;
        switch (this.kind) {
            case 0:
                wc.i_2.f("this$0", abstractCameraFragment);
                abstractCameraFragment.requestPermissions();
                return;
            case 1:
                wc.i_2.f("this$0", abstractCameraFragment);
                // The camera is closed with true before applySettings receives the fragment's
                // device type, camera config, default mode and processing flag. The controller
                // field is read afresh for each step, so a null controller skips that step without
                // error.
                CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                if (cameraController2 != null) {
                    cameraController2.closeCamera(true);
                }
                CameraController2 cameraController22 = abstractCameraFragment.cameraController;
                if (cameraController22 != null) {
                    cameraController22.applySettings(abstractCameraFragment.deviceType, abstractCameraFragment.getSettings().cameraConfig, abstractCameraFragment.defaultMode(), abstractCameraFragment.processing);
                    return;
                }
                return;
            case 2:
                wc.i_2.f("this$0", abstractCameraFragment);
                CameraController2 cameraController23 = abstractCameraFragment.cameraController;
                if (cameraController23 != null) {
                    cameraController23.stopPreview();
                    return;
                }
                return;
            case 3:
                wc.i_2.f("this$0", abstractCameraFragment);
                ResultSink resultSink = abstractCameraFragment.resultSink;
                if (resultSink != null) {
                    ((ResultPresenter) resultSink).fragment.getClass();
                    return;
                }
                return;
            default:
                wc.i_2.f("this$0", abstractCameraFragment);
                CameraController2 cameraController24 = abstractCameraFragment.cameraController;
                if (cameraController24 != null) {
                    cameraController24.stopPreview();
                    return;
                }
                return;
        }
    }
}
