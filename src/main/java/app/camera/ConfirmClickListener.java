/*
 * Forwards a dialog button click to the owning TaskAction's onDialogClick. Type 0 and every other
 * type take the same path, and the which argument is not read, so every button triggers the same
 * action.
 */
package app.camera;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TaskAction owner;
    public ConfirmClickListener(TaskAction owner, int type) {
        this.type = type;
        this.owner = owner;
    }
    @Override public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                TaskAction owner = this.owner;

                owner.onDialogClick();

                break;

            default:
                TaskAction owner2 = this.owner;

                owner2.onDialogClick();

                break;
        }
    }
}
