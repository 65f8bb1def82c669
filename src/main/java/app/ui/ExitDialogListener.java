/*
 * A dialog button handler that dismisses the dialog and then decides by message. It finishes the
 * activity when message contains "terminated"; otherwise it calls handleLaunchIntent, but only if
 * retryOnFail is set.
 */
package app.ui;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivityBase activity;
    public final String message;
    public final boolean retryOnFail;

    public ExitDialogListener(MainActivityBase activity, String message, boolean retryOnFail) {
        this.activity = activity;
        this.message = message;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivityBase activity = this.activity;
        dialog.dismiss();
        // A case-sensitive substring test. A null message throws NullPointerException here, after
        // the dialog is already dismissed.
        boolean fail = message.contains("terminated");
        if (fail) {
            activity.finish();
        } else if (this.retryOnFail) {
            this.activity.handleLaunchIntent();
        }
    }
}
