/*
 * Shows one URL in a WebView page with a back button and an open-in-browser button, then wraps the
 * page in a frame that fits system windows. onCreate must run first: it caches the host activity,
 * which onCreateView uses for strings and onClick and onTouch use for navigation. onCreateView
 * inflates the layout and wires both buttons. It sets up the WebView, attaches UrlInterceptClient
 * and BrowserProgressClient, and loads the URL, sending PDFs through an embedded viewer. onTouch
 * links the WebView's scroll to the MainFragment bar. It shares that fragment's animator and
 * animationValue fields, and a down event must come before moves for the offset to be right.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;

/**
 * Fragment hosting the embedded WebView UI.
 */
public final class BrowserFragment extends androidx.fragment.app.Fragment
        implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set in onCreate; used for replaceFragment on back and to reach mainFragment during touch
     * handling.
     */
    public SyteTixActivity hostActivity;

    /**
     * Holds the same activity as hostActivity; used as the Context for string lookups and for
     * starting the external viewer.
     */
    public SyteTixActivity activityContext;

    /**
     * A null URL is allowed: onCreateView then loads nothing and the open-in-browser button does
     * nothing.
     */
    public BrowserFragment(String url) {
        this.url = url;
    }

    /** For the navigation graph (action_privacy), which creates the page with no URL. */
    public BrowserFragment() {
        // Delegates with a null URL, so the page opens blank.
        this(null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate must run before onCreateView, because onCreateView reads activityContext to fetch its string resources.
        this.hostActivity = (SyteTixActivity) getActivity();
        SyteTixAppBase appBase = (SyteTixAppBase) this.hostActivity.getApplication();
        activityContext = this.hostActivity;
    }

    /**
     * Assigned in onCreateView; onTouch and BrowserProgressClient look up child views through it,
     * and the progress client returns early while it is still null.
     */
    public View rootView;

    public final String url;

    /**
     * Being a constant true, it keeps the hiding of webViewLayout below from ever running.
     */
    public final boolean webViewVisible = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater;
        // Inflated with no parent; its layout params are set at the end, when it is placed inside
        // the insets frame.
        View localView = localInflater.inflate(R.layout.browser_page, null);

        rootView = localView;
        localView = rootView.findViewById(R.id.topbar_back);
        localView.setOnClickListener(this);
        Button backButton = (Button) rootView.findViewById(R.id.topbar_back);
        String back = activityContext.getString(R.string.n4sk_dialog_back);
        backButton.setText(back);
        localView = rootView.findViewById(R.id.btnOpenInBrowser);
        localView.setOnClickListener(this);
        Button openButton = (Button) rootView.findViewById(R.id.btnOpenInBrowser);
        String openLabel = activityContext.getString(R.string.n4sk_open_in_browser);
        openButton.setText(openLabel);
        if (!webViewVisible) {
            localView = rootView.findViewById(R.id.webViewLayout);
            // 8 is View.GONE.
            localView.setVisibility(8);
        }
        localView = rootView;
        localView.setOnClickListener(this);
        localView = rootView.findViewById(R.id.webView);
        WebSettings settings = ((WebView) localView).getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // JavaScript, pinch zoom and wide-viewport overview mode are enabled so pages fit the
        // screen width at first and can be zoomed.
        settings.setJavaScriptEnabled(true);
        settings = ((WebView) localView).getSettings();
        settings.setLoadWithOverviewMode(true);
        settings = ((WebView) localView).getSettings();
        settings.setUseWideViewPort(true);
        UrlInterceptClient client = new UrlInterceptClient(this);
        ((WebView) localView).setWebViewClient(client);
        String targetUrl = url;
        String emptyUrl = "";
        // A null or empty URL skips loading, leaving the WebView blank.
        if (!(targetUrl == null || targetUrl.equals(emptyUrl))) {
            targetUrl = url;
            emptyUrl = "http://";
            if (!targetUrl.equals(emptyUrl)) {
                emptyUrl = "pdf";
                // URLs ending in .pdf are appended, encoded, to the Google Docs gview embed address,
                // since WebView does not render PDFs itself.
                String extension = MimeTypeMap.getFileExtensionFromUrl(targetUrl);
                if (emptyUrl.equals(extension)) {
                    StringBuilder pdfUrl = new StringBuilder();
                    emptyUrl = "https://docs.google.com/gview?embedded=true&url=";
                    pdfUrl.append(emptyUrl);
                    pdfUrl.append(Uri.encode(targetUrl));
                    targetUrl = pdfUrl.toString();
                    ((WebView) localView).loadUrl(targetUrl);
                } else {
                    ((WebView) localView).loadUrl(targetUrl);
                }
            }
        }
        ((WebView) localView).setOnTouchListener(this);
        // Lets page load progress drive the progress bar inside rootView.
        BrowserProgressClient progressClient = new BrowserProgressClient(this);
        ((WebView) localView).setWebChromeClient(progressClient);
        View view = rootView;
        SyteTixActivity activity = activityContext;
        // Wraps the page in a frame that fits system windows, matching its parent both ways.
        InsetsFrameLayout frame = new InsetsFrameLayout(activity);
        frame.setFitsSystemWindows(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.setLayoutParams(params);
        // The child gets FrameLayout params because its new parent is a FrameLayout subclass; the
        // frame itself takes plain params from whatever container receives it.
        params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        frame.addView(view);
        view = frame;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Asks for insets to be dispatched again so the fitsSystemWindows frame pads around the
        // system bars.
        view.requestFitSystemWindows();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        int backId = R.id.topbar_back;
        if (id == backId) {
            // Back hands null to the host's replaceFragment for the main_frame_l4 container
            // instead of a new page.
            hostActivity.replaceFragment(R.id.main_frame_l4, null);
        } else {
            int openId = R.id.btnOpenInBrowser;
            if (id == openId && url != null) {
                // Opens the raw URL, not the viewer-wrapped PDF address. FLAG_ACTIVITY_NO_HISTORY
                // keeps the launched activity off the back stack once the user leaves it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activityContext.startActivity(intent);
            }

        }
    }

    /**
     * Moves the main fragment's bar along with the WebView scroll position
     * and snaps it open or closed when the touch ends.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        String scroll = "Scroll";
        Log.v(scroll, "yPos = " + event);
        View webview = (WebView) rootView.findViewById(R.id.webView);
        int scrollY = webview.getScrollY();
        if (v == webview) {
            int action = event.getAction();
            float offset = 0.0F;
            // ACTION_MOVE: the bar offset is scrollY minus the baseline, clamped to between 0 and
            // the bar height. With baseline 100 and height 120, scrollY 250 gives 120 and scrollY
            // 80 gives 0.
            if (action == 2) {
                MainFragment mainFragment = hostActivity.mainFragment;
                float y = scrollY;
                Animator animator = mainFragment.animator;
                // A running snap animation is cancelled first so it does not fight the drag.
                if (animator != null) {
                    animator.cancel();
                }
                float delta = y - mainFragment.animationValue;
                if (!(delta < 0.0F)) {
                    offset = delta;
                }
                float translation = offset > mainFragment.barView.getHeight()
                        ? mainFragment.barView.getHeight() : offset;
                mainFragment.barView.setTranslationY(translation);
                Log.v(scroll, "yPos = " + scrollY);
            } else if (event.getAction() == 0) {
                MainFragment mainFragment = hostActivity.mainFragment;
                // ACTION_DOWN: the baseline is set so the current bar position carries on. With
                // translation 40 at scrollY 300 the baseline is 260, so a move to 310 gives 50.
                mainFragment.animationValue = scrollY - mainFragment.barView.getTranslationY();
                Log.v(scroll, "yPos = " + scrollY);
            } else if (event.getAction() == 1) {
                MainFragment mainFragment = hostActivity.mainFragment;
                // ACTION_UP: the bar snaps fully hidden when more than half its height is shown,
                // otherwise back to 0, since offset is still 0 here. With height 120, 61 snaps to
                // 120 and 60 snaps to 0.
                float target = mainFragment.barView.getTranslationY() > mainFragment.barView.getHeight() / 2
                        ? mainFragment.barView.getHeight() : offset;
                // The animator is stored in MainFragment so the next move or snap can cancel it.
                mainFragment.animator = ObjectAnimator.ofFloat(mainFragment.barView, "translationY",
                        new float[]{target});
                mainFragment.animator.start();
                Log.v(scroll, "yPos = " + scrollY);
            }
        }

        // Returning false lets the WebView still handle the touch and scroll normally.
        boolean defaultAction = false;

        return defaultAction;
    }
}
