package app.core;

import android.app.AlertDialog;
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
     * kind 0 maps to BUTTON_POSITIVE (-1) and any other kind to BUTTON_NEGATIVE (-2), so the
     * listener sees the same value as a built-in button click.
     */
    @Override
    public final void onClick(View view) {
        int id;
        switch (kind) {
            case 0: {
                id = -1;
                break;
            }
            default: {
                id = -2;
                break;
            }
        }
        this.dialogListener.onClick(this.dialog, id);
    }
}
