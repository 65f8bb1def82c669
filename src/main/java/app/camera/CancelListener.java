/*
 * Handles a cancelled dialog in three steps: it dismisses the dialog, deletes images through the
 * DeleteImagesAction, then stops the camera preview of the fragment's controller.
 */
package app.camera;

import android.content.DialogInterface;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.DeleteImagesAction;
import wc.i_2;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final AbstractCameraFragment alignment;
    public final DeleteImagesAction callback;

    public CancelListener(DeleteImagesAction deleteImagesAction, AbstractCameraFragment abstractCameraFragment) {
        this.callback = deleteImagesAction;
        this.alignment = abstractCameraFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DeleteImagesAction deleteImagesAction = this.callback;
        AbstractCameraFragment abstractCameraFragment = this.alignment;
        i_2.f("this$0", abstractCameraFragment);
        dialogInterface.dismiss();
        deleteImagesAction.deleteImages();
        // With no controller yet, the images are still deleted and only the preview stop is
        // skipped.
        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
        if (cameraController2 != null) {
            cameraController2.stopPreview();
        }
    }
}
