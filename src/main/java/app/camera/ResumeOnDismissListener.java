package app.camera;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the resume command when the dialog is dismissed. Every variant does the same thing.
 */
public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final Function0 resumeCommand;

    /**
     * The action comes first and the variant second. The variant only tells instances apart.
     */
    public ResumeOnDismissListener(Function0 action, int i) {
        this.variant = i;
        this.resumeCommand = action;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                Function0 action = this.resumeCommand;
                Intrinsics.checkNotNullParameter(action, "$newResumeCommand");
                action.invoke();
                return;
            case 1:
                Function0 action2 = this.resumeCommand;
                Intrinsics.checkNotNullParameter(action2, "$newResumeCommand");
                action2.invoke();
                return;
            case 2:
                Function0 action3 = this.resumeCommand;
                Intrinsics.checkNotNullParameter(action3, "$newResumeCommand");
                action3.invoke();
                return;
            default:
                Function0 action4 = this.resumeCommand;
                Intrinsics.checkNotNullParameter(action4, "$newResumeCommand");
                action4.invoke();
                return;
        }
    }
}
