package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

/**
 * Lets web links load in the view; other schemes are handed to the system and close the activity.
 */
public final class UrlInterceptClient extends WebViewClient {
    public final BrowserFragment fragment;

    public UrlInterceptClient(BrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Popping the back stack does not end this method. The address is https, so the view still
        // loads it below.
        if (url.startsWith("https://platform.scanner.example/analytics")) {
            FragmentManager holder = fragment.getFragmentManager();
            if (holder != null) {
                // analytics page reached: pop the back stack
                holder.popBackStack();
            }
        }

        // Any non-web scheme finishes the activity, even if nothing was started for it. Returning
        // true stops the WebView from loading it.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent;
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                fragment.startActivity(intent);
            }

            fragment.getActivity().finish();
            return true;
        } else {
            return false;
        }
    }
}
