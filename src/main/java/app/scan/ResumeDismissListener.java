/*
 * Dismiss handler that runs the stored resumeCommand each time the dialog is dismissed, whether
 * through a button such as DismissClickListener or otherwise.
 */
package app.scan;

import android.content.DialogInterface;

import wc.i_2;

public final class ResumeDismissListener implements DialogInterface.OnDismissListener {
    public final int index;

    public final Runnable resumeCommand;

    public ResumeDismissListener(Runnable resumeCommand, int index) {
        this.index = index;
        this.resumeCommand = resumeCommand;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        i_2.f("$resumeCommand", resumeCommand);
        resumeCommand.run();
    }
}
