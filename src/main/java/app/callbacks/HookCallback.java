package app.callbacks;

import android.os.Handler;
import android.os.Message;

/** Message callback kept in Hooks; it lets every message through to the handler itself. */
public final class HookCallback implements Handler.Callback {
    public final int kind;

    public HookCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
