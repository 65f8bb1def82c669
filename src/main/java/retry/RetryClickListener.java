package retry;

import android.view.View;

import androidx.navigation.NavController;

/**
 * Kind 5: the result page's "try again" button goes back to the screen that opened the result.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final NavController navController;

    public RetryClickListener(int kind, NavController navController) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final void onClick(View v) {
        this.navController.popBackStack();
    }
}
