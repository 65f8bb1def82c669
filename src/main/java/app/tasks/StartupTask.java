package app.tasks;

import android.os.Bundle;
import android.view.View;

import app.ui.MainActivityBase;

/** Runs the startup check off the main thread and hands its result to handleLoadResult. */
public final class StartupTask implements Runnable {
    public final int kind;
    public final MainActivityBase activity;
    public final View view;

    public StartupTask(int kind, MainActivityBase activity, View view) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        Bundle result = activity.prefs.startUp();
        activity.runOnUiThread(() -> activity.handleLoadResult(result, view, true));
    }
}
