/*
 * Dialog cancel handler that finishes the activity when its message contains "terminated" and
 * otherwise, only if the flag was set, reports the cancel back to the activity.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final MainActivityBase activity;
    public final String message;
    public final boolean notifyOnCancel;

    public CancelListener(MainActivityBase mainActivityBase, String str, boolean z) {
        this.activity = mainActivityBase;
        this.message = str;
        this.notifyOnCancel = z;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The text check is done first, so a terminating message finishes the activity even when
        // notifyOnCancel is true, and onDialogCanceled is then skipped.
        boolean contains = this.message.contains("terminated");
        MainActivityBase mainActivityBase = this.activity;
        if (contains) {
            mainActivityBase.finish();
        } else if (this.notifyOnCancel) {
            mainActivityBase.onDialogCanceled();
        }
    }
}
