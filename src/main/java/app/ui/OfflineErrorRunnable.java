/*
 * Ends an offline-processing attempt that failed. It closes the progress dialog held by the
 * RegionScanTask it was built with, then shows a non-cancelable alert on the result fragment's
 * activity asking for an online scan. Both modes do the same work. It creates and shows dialogs,
 * so it has to run on the UI thread.
 */
package app.ui;

import android.app.AlertDialog;

import com.lannovo.sytetix.R;

/**
 * Closes the progress dialog and tells the user that the offline record could not be processed.
 */
public final class OfflineErrorRunnable implements Runnable {
    public final int mode;
    public final RegionScanTask task;

    public OfflineErrorRunnable(RegionScanTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    RegionScanTask task = this.task;
                    task.progressDialog.dismiss();
                    AlertDialog.Builder b = new AlertDialog.Builder(task.resultFragment.activity);
                    CharSequence message = "Unable to process this offline record. \nPlease scan the mark online";
                    b.setMessage(message);
                    // Back presses and outside taps can't close the alert; the OK button, whose
                    // null listener just dismisses it, is the only way out.
                    b.setCancelable(false);

                    CharSequence text = task.resultFragment.activity.getString(R.string.n4sk_tips_ok);
                    b.setNegativeButton(text, null);
                    AlertDialog dialog = b.create();
                    dialog.show();
                    // The progress dialog is dismissed again after the alert shows; dismissing an
                    // already closed dialog has no effect.
                    task.progressDialog.dismiss();
                    return;
                }
            default:
                {
                    RegionScanTask task = this.task;
                    task.progressDialog.dismiss();
                    AlertDialog.Builder b = new AlertDialog.Builder(task.resultFragment.activity);
                    CharSequence message = "Unable to process this offline record. \nPlease scan the mark online";
                    b.setMessage(message);
                    b.setCancelable(false);

                    CharSequence text = task.resultFragment.activity.getString(R.string.n4sk_tips_ok);
                    b.setNegativeButton(text, null);
                    AlertDialog dialog = b.create();
                    dialog.show();
                    task.progressDialog.dismiss();
                    return;
                }
        }
    }
}
