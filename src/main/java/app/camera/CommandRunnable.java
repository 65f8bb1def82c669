/*
 * Runnable that calls invoke on its AutoFocusTask once each time it runs, whatever its variant.
 */
package app.camera;

public final class CommandRunnable implements Runnable {
    /**
     * Set by the creator; both branches of run make the same invoke call.
     */
    public final int variant;
    public final AutoFocusTask command;

    public CommandRunnable(AutoFocusTask autoFocusTask, int i) {
        this.variant = i;
        this.command = autoFocusTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.command.invoke();
                return;
            default:
                this.command.invoke();
                return;
        }
    }
}
