/*
 * Click handler whose behaviour is fixed by kind. Kind 0 creates a CertiEyeSnapTipsFragment for
 * the fragment's output page, and any other kind queues a RejectModeTask on the camera
 * controller's handler.
 */
package app.camera;

import android.view.View;
import app.ui.ProcessorPage;
import layout.CertiEyeSnapTipsFragment;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.RejectModeTask;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final AbstractCameraFragment fragment;

    public ClickListener(AbstractCameraFragment abstractCameraFragment, int kind) {
        this.kind = kind;
        this.fragment = abstractCameraFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AbstractCameraFragment abstractCameraFragment = this.fragment;
                wc.i_2.f("this$0", abstractCameraFragment);
                ProcessorPage processorPage = abstractCameraFragment.outputQueue;
                if (processorPage != null) {
                    // Nothing happens while outputQueue is null; otherwise the new fragment, the
                    // host activity's support fragment manager and an empty tag go to j0.
                    CertiEyeSnapTipsFragment syteTixSnapTipsFragment = new CertiEyeSnapTipsFragment();
                    syteTixSnapTipsFragment.j0(processorPage.host.requireActivity().getSupportFragmentManager(), "");
                    return;
                }
                return;
            default:
                AbstractCameraFragment abstractCameraFragment2 = this.fragment;
                wc.i_2.f("this$0", abstractCameraFragment2);
                CameraController2 cameraController2 = abstractCameraFragment2.cameraController;
                if (cameraController2 != null) {
                    // The task is posted rather than run, so it executes on the controller
                    // handler's thread after this click returns.
                    cameraController2.handler.post(new RejectModeTask(cameraController2));
                    return;
                }
                return;
        }
    }
}
