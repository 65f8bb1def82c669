package app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Hint strip over the camera preview: an icon, a message line and a progress spinner. A message
 * that is not kept hides itself after defaultDelay ms; timeoutTask shows the slow-network bar.
 */
public final class CameraHintView extends LinearLayout {
    public static int defaultDelay = 3000;

    public final float shadowRadius = 4.0f;
    public final TextView messageView;
    public final ImageView iconView;
    public final ProgressBar progressView;
    public DelayedTask timeoutTask = new DelayedTask(this, 1);
    public DelayedTask hideTask = new DelayedTask(this, 0);
    /** The slow-network bar now shown, if any. */
    public Snackbar callback;

    public CameraHintView(Context context) {
        this(context, null);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        addView(iconView);
        addView(messageView);
        addView(progressView);
    }

    public final void showMessage(String text, boolean keep) {
        removeCallbacks(hideTask);
        messageView.setText(text);
        setVisibility(View.VISIBLE);
        if (!keep) {
            postDelayed(hideTask, defaultDelay);
        }
    }

    /** Hides the current hint after defaultDelay ms, restarting a pending hide. */
    public final void scheduleReset() {
        removeCallbacks(hideTask);
        postDelayed(hideTask, defaultDelay);
    }

    public final void hideHints() {
        removeCallbacks(hideTask);
        messageView.setText("");
        iconView.setImageResource(0);
        setVisibility(View.GONE);
    }

    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** The name the alignment hints call showMessage by. */
    public final void showHint(String text, boolean keep) {
        showMessage(text, keep);
    }
}
