package dialogs;

import android.content.DialogInterface;

/** Kinds 11 and 12: the OK button of the registration form's blank-field and bad-email messages closes the message. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
