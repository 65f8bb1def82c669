/*
 * Handles the answer to a first calibration prompt. A positive answer opens a second,
 * non-cancelable calibration dialog, whose own answer either lets the parent task proceed or runs
 * the cancel action. Any other answer runs the cancel action right away.
 */
package app.camera;

import android.content.DialogInterface;

import callbacks.Action;
import fragments.FragmentHolder;

public final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public ConfirmClickListener2(final FragmentHolder host,
                                 final Action cancelAction,
                                 final TaskAction parent) {
        super();
        this.host = host;
        this.cancelAction = cancelAction;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface p1, int which) {

        FragmentHolder host = this.host;
        Action cancelAction = this.cancelAction;
        TaskAction parent = this.parent;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final CalibrationDialogFactory factory=new CalibrationDialogFactory();
            factory.setCancelable(false);
            // DialogClickListener kind 0 calls parent.proceed on a positive answer and
            // cancelAction.perform otherwise.
            factory.cancelListener = new DialogClickListener(0, parent, cancelAction);
            factory.show(host, "");
        } else {
            cancelAction.perform();
        }
    }

    public final TaskAction parent;

    public final FragmentHolder host;
    public final Action cancelAction;
}
