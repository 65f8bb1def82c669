/*
 * A dialog button handler that dismisses the dialog and then, only when built with notify true,
 * calls handleLaunchIntent on the activity.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnClickListener {

    public final MainActivityBase activity;
    public final boolean notify;

    public DismissCallbackListener(MainActivityBase activity, boolean notify) {
        this.activity = activity;
        this.notify = notify;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivityBase activity = this.activity;
        dialog.dismiss();

        if (this.notify) {
            activity.handleLaunchIntent();
        }
    }
}
