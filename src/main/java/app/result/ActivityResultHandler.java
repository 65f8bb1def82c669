package app.result;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.MainActivityBase;

/**
 * Result of a page opened through the main activity's launcher (store or download page): as for
 * request 200 in onActivityResult, a result other than OK sets the app up again.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final MainActivityBase activity;

    public ActivityResultHandler(int kind, MainActivityBase activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            activity.initApp();
        }
    }
}
