/*
 * Runnable that calls b() on a stored cd.m callback when run. The kind given at construction picks
 * a switch branch, but both branches pass the callback to wc.i_2.f and then call b(), so every
 * kind behaves the same.
 */
package app.camera;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final cd.m callback;

    public CallbackRunnable(cd.m callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                cd.m first = this.callback;
                wc.i_2.f("$tmp0", first);

                first.b();
                break;
            default:
                cd.m second = this.callback;
                wc.i_2.f("$tmp0", second);

                second.b();
                break;
        }
    }
}
