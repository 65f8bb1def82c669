package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final DialogClickListener dialogListener;
    public final AlertDialog dialog;
    public final int kind;

    public ButtonClickListener(DialogClickListener listener, AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialogListener = listener;
        this.dialog = alertDialog;
    }

    /**
     * kind 0 maps to BUTTON_POSITIVE and any other kind to BUTTON_NEGATIVE, so the
     * listener sees the same value as a built-in button click.
     */
    @Override
    public final void onClick(View view) {
        int id;
        switch (kind) {
            case 0: {
                id = DialogInterface.BUTTON_POSITIVE;
                break;
            }
            default: {
                id = DialogInterface.BUTTON_NEGATIVE;
                break;
            }
        }
        this.dialogListener.onClick(this.dialog, id);
    }
}
