package app.flags;

import android.content.Context;
import android.util.Log;

/**
 * Loads the native processor library for JNIProccessorImpl and logs each step at the given
 * android.util.Log priority.
 */
public final class LogHelper {
    private static final String TAG = "LogHelper";
    private final int priority;

    public LogHelper(int priority) {
        this.priority = priority;
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public void load(Context context) {
        System.loadLibrary("gallifrey_shared");
        Log.println(priority, TAG, "Loaded gallifrey_shared for " + context.getPackageName());
    }
}
