/*
 * A Runnable bound to a MainActivityBase whose mode chooses the work: mode 0 replaces the activity
 * with a new SyteTixActivity, and any other mode clears the main fragment's selection.
 */
package app.ui;

import android.content.Intent;

import com.lannovo.certieyebase.SyteTixActivity;

public final class ActivityAction implements Runnable {
    public final int mode;
    public final MainActivityBase activity;

    public ActivityAction(MainActivityBase activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivityBase activity;
        switch (this.mode) {
            case 0: {

                activity = this.activity;
                // finish and then start a new SyteTixActivity, so the screen is rebuilt with the
                // current settings.
                activity.finish();

                // finish only schedules teardown, so the finishing activity can still be used as
                // the intent's context and to start the new one.
                Intent intent = new Intent(activity, SyteTixActivity.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Every mode other than 0 lands here and passes -1 to selectItem.
                this.activity.mainFragment.selectItem(-1);
            }
        }
    }
}
