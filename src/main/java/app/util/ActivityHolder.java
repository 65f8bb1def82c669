package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity created last, held weakly so that it can still be collected. */
public final class ActivityHolder {
    public static WeakReference<Activity> current;

    private ActivityHolder() {
    }
}
