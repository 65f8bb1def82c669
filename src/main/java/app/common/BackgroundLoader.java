package app.common;

import android.os.Bundle;
import android.view.View;

import app.ui.MainActivityBase;

/**
 * Runs the startup check off the main thread for a screen restored from savedState, and hands
 * the result to handleLoadResult as a load that was not started by a back press.
 */
public final class BackgroundLoader implements Runnable {
    public final MainActivityBase activity;
    public final Bundle savedState;
    public final View view;
    public final int kind;

    public BackgroundLoader(MainActivityBase activity, Bundle savedState, View view, int kind) {
        this.activity = activity;
        this.savedState = savedState;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle result = activity.prefs.startUp();
        activity.runOnUiThread(() -> activity.handleLoadResult(result, view, false));
    }
}
