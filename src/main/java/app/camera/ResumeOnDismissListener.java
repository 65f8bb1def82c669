/*
 * Runs the stored resume command each time its dialog is dismissed, whatever variant it was built
 * with.
 */
package app.camera;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;
import wc.i_2;

public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    /**
     * Called through invoke with no arguments; its return value is ignored.
     */
    public final Function0 resumeCommand;

    public ResumeOnDismissListener(Function0 action, int i) {
        this.variant = i;
        this.resumeCommand = action;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                Function0 action = this.resumeCommand;
                i_2.f("$newResumeCommand", action);
                action.invoke();
                return;
            case 1:
                Function0 action2 = this.resumeCommand;
                i_2.f("$newResumeCommand", action2);
                action2.invoke();
                return;
            case 2:
                Function0 action3 = this.resumeCommand;
                i_2.f("$newResumeCommand", action3);
                action3.invoke();
                return;
            default:
                Function0 action4 = this.resumeCommand;
                i_2.f("$newResumeCommand", action4);
                action4.invoke();
                return;
        }
    }
}
