package app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lannovo.sytetix.R;

/**
 * Mirrors WebView load progress onto the progress bar in the browser fragment's layout.
 */
public final class BrowserProgressClient extends WebChromeClient {
    public final BrowserFragment browserFragment;

    public BrowserProgressClient(final BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    /**
     * Callback for WebView progress events.
     * Updates the progress bar and hides it on completion.
     *
     * @param webview     The WebView receiving progress events.
     * @param newProgress New progress value for the WebView.
     */
    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        View browserFragmentView = browserFragment.rootView;
        // Updates can arrive before the view is created or after it is gone. Both null checks
        // simply drop the update.
        if (browserFragmentView == null) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) browserFragmentView.findViewById(R.id.wevViewProgress);
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        // The bar is hidden at 100 and shown again while a later load in this view is in
        // progress.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
