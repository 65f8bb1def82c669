/*
 * Click handler that runs the stored resumeCommand whichever button was pressed, on the thread
 * that delivers the click, without dismissing the dialog itself.
 */
package app.scan;

import android.content.DialogInterface;

import wc.i_2;

public final class ResumeClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public final Runnable resumeCommand;

    public ResumeClickListener(Runnable resumeCommand, int index) {
        this.index = index;
        this.resumeCommand = resumeCommand;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        i_2.f("$resumeCommand", resumeCommand);
        resumeCommand.run();
    }
}
