/*
 * Dialog button handler whose meaning is chosen by kind, with first and second holding the objects
 * each kind casts them to. Kind 0 proceeds with a task or cancels it, and kind 1 passes text typed
 * into a dialog to a callback. Any other kind deletes captured images and stops the camera
 * preview.
 */
package app.camera;

import android.content.DialogInterface;

import callbacks.Action;
import app.core.MultiCaseFunction;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.DeleteImagesAction;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                TaskAction yes = (TaskAction) (first);
                Action no = (Action) (second);
                // Only BUTTON_POSITIVE proceeds; negative, neutral or any other value runs the
                // cancel action.
                boolean ok = which == DialogInterface.BUTTON_POSITIVE;

                if (ok) {
                    yes.proceed();
                } else {
                    no.perform();
                }
                break;
            }
            case 1: {
                final ComingSoonCalibrationDialog instance = (ComingSoonCalibrationDialog) (first);
                final MultiCaseFunction callback = (MultiCaseFunction) (second);
                final String text = String.valueOf(
                        instance.getBinding().inputField.getText());

                // Blank text or any button other than positive yields null, so the callback
                // receives either non-blank text or null.
                if (which == DialogInterface.BUTTON_POSITIVE && !StringUtils2.isBlank(text)) {
                    callback.apply(text);
                } else {
                    callback.apply(null);
                }
                break;
            }

            default: {
                final DeleteImagesAction callback = (DeleteImagesAction) (first);
                final AbstractCameraFragment sp = (AbstractCameraFragment) (second);

                Intrinsics.checkNotNullParameter(sp, "this$0");
                // Dismisses first, then deletes images. The preview is stopped only when the
                // fragment still has a camera controller.
                dialogInterface.dismiss();

                callback.deleteImages();
                CameraController2 controller = sp.cameraController;
                if (controller != null)
                    controller.stopPreview();
                break;
            }

        }
    }

    public DialogClickListener(final int kind, final Object object, final Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    public final Object first;
    public final Object second;
}
