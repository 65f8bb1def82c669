package app.hooks;

import android.os.Handler;

/** Holds the message callback that the main activity installs at creation. */
public final class Hooks {
    public static Handler.Callback callback;

    private Hooks() {
    }
}
