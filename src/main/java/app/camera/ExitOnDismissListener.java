/*
 * Ends the whole process with exit status 0 as soon as the dialog it listens to is dismissed,
 * whatever variant it was built with.
 */
package app.camera;

import android.content.DialogInterface;

public final class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;

    public ExitOnDismissListener(int i) {
        this.variant = i;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                // System.exit doesn't return, so no later code in this process runs after the
                // dismissal.
                System.exit(0);
                return;
            case 1:
                System.exit(0);
                return;
            case 2:
                System.exit(0);
                return;
            case 3:
                System.exit(0);
                return;
            default:
                System.exit(0);
                return;
        }
    }
}
