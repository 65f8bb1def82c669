package app.camera;

import android.content.DialogInterface;
import vc.a_2;
import wc.i_2;

/**
 * Runs the resume command when the dialog is dismissed. Every variant does the same thing.
 */
public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final a_2 resumeCommand;

    /**
     * The action comes first and the variant second. The variant only tells instances apart.
     */
    public ResumeOnDismissListener(a_2 action, int i) {
        this.variant = i;
        this.resumeCommand = action;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                a_2 action = this.resumeCommand;
                i_2.f("$newResumeCommand", action);
                action.b();
                return;
            case 1:
                a_2 action2 = this.resumeCommand;
                i_2.f("$newResumeCommand", action2);
                action2.b();
                return;
            case 2:
                a_2 action3 = this.resumeCommand;
                i_2.f("$newResumeCommand", action3);
                action3.b();
                return;
            default:
                a_2 action4 = this.resumeCommand;
                i_2.f("$newResumeCommand", action4);
                action4.b();
                return;
        }
    }
}
