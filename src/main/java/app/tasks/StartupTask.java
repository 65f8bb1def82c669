package app.tasks;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import app.ui.BaseApplication;
import app.ui.MainActivityBase;

/**
 * Start-up work off the main thread. Kind 6 (push service): takes the saved push registration id
 * as the app's registration id. Other kinds (main activity): runs the startup check and hands its
 * result to handleLoadResult.
 */
public final class StartupTask implements Runnable {
    public final int kind;
    public final Context context;
    public final MainActivityBase activity;
    public final View view;

    public StartupTask(int kind, MainActivityBase activity, View view) {
        this.kind = kind;
        this.context = activity;
        this.activity = activity;
        this.view = view;
    }

    public StartupTask(int kind, Context context) {
        this.kind = kind;
        this.context = context;
        this.activity = null;
        this.view = null;
    }

    @Override
    public void run() {
        if (kind == 6) {
            BaseApplication.Companion.setSzRegDId(
                    PreferenceManager.getDefaultSharedPreferences(context).getString("GCMDID", ""));
            return;
        }
        Bundle result = activity.prefs.startUp();
        activity.runOnUiThread(() -> activity.handleLoadResult(result, view, true));
    }
}
