package app.common;

import android.content.Context;

import java.lang.ref.Reference;

/**
 * The application context that code without one of its own (the native processor's Java side)
 * reads; the application sets it when it starts.
 */
public final class AppContextHolder {
    public static volatile Reference<Context> contextRef;

    private AppContextHolder() {
    }
}
