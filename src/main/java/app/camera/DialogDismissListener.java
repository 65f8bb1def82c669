/*
 * Closes dialogs in response to clicks or dismissal. A click dismisses the clicked dialog and then
 * the ProgressDialog given at construction, the same way for every type. A dismissal runs the
 * stored onClose action.
 */
package app.camera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final int type;
    public final ProgressDialog dialog;
    public DialogDismissListener(ProgressDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
    @Override public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                Dialog $prograss = this.dialog;

                dialogInterface.dismiss();

                $prograss.dismiss();
                break;
            default:
                Dialog $prograss2 = this.dialog;

                dialogInterface.dismiss();

                $prograss2.dismiss();
                break;
        }
    }

    /** The scan screen whose result dialog closes, and what runs then (onDismiss). */
    public niska.sdk.internal.AbstractCameraFragment fragment;
    public Runnable onClose;

    /**
     * This constructor leaves dialog null and type -1. The fields it sets are used only by
     * onDismiss.
     */
    public DialogDismissListener(niska.sdk.internal.AbstractCameraFragment fragment, Runnable onClose) {
        this(null, -1);
        this.fragment = fragment;
        this.onClose = onClose;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // onClose is set only by the second constructor, and fragment is stored but not read in
        // this class.
        onClose.run();
    }
}
