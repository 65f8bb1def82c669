/*
 * Dialog dismiss listener that, when the dialog closes, queues a DialogDismisser built with 14 and
 * the given CameraCommand on the handler of the fragment's camera controller.
 */
package app.camera;

import android.content.DialogInterface;
import android.os.Handler;
import app.tasks.DialogDismisser;
import niska.sdk.internal.AbstractCameraFragment;

public final class OverlayDismissListener implements DialogInterface.OnDismissListener {
    public final AbstractCameraFragment fragment;
    public final CameraCommand command;

    public OverlayDismissListener(AbstractCameraFragment fragment, CameraCommand command) {
        this.fragment = fragment;
        this.command = command;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AbstractCameraFragment abstractCameraFragment = this.fragment;
        wc.i_2.f("this$0", abstractCameraFragment);
        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
        // If the fragment has no controller, or the controller has no handler, the dismissal is
        // ignored and the command is never queued.
        if (cameraController2 != null) {
            Handler handler = cameraController2.handler;
            if (handler != null) {
                // Posting defers the work to the handler's thread, so it runs after onDismiss
                // returns rather than inside it.
                handler.post(new DialogDismisser(14, this.command));
            }
        }
    }
}
