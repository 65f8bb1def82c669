package app.update;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** The store could not be asked for updates (for example, the app was not installed from it). */
public final class UpdateFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.i("update", "no update information: " + e);
    }
}
