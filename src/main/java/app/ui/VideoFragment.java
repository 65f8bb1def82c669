/*
 * Shows a video page: an HTML document holding one iframe whose source is markName is loaded into
 * a WebView, with a label from the arguments bundle beneath it. The constructor copies its inputs
 * into both fields and into the fragment arguments. When a recreated instance has null fields,
 * onCreate reads the values back from the arguments. onPause loads another page into the WebView,
 * and the back button passes null for the main_frame_l4 container.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixAppBase;

import androidx.fragment.app.Fragment;

/**
 * Plays a video in an embedded player page and shows the mark name below it.
 */
public final class VideoFragment extends Fragment implements View.OnClickListener {
    /**
     * activity and hostActivity are set to the same object in onCreate.
     */
    public SyteTixActivity activity;
    public SyteTixActivity hostActivity;
    public String markName;
    public Bundle arguments;

    public VideoFragment(Bundle arguments, String markName) {
        this.markName = markName;
        this.arguments = arguments;
        Bundle saved = new Bundle();
        // Stored under the keys "arguments" and "markName", the ones onCreate reads back.
        saved.putBundle("arguments", arguments);
        saved.putString("markName", markName);
        setArguments(saved);
    }

    /** The form the system makes the page anew with; onCreate takes its bundle and address back. */
    public VideoFragment() {
        this(null, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are null only for an instance built through the no-argument constructor; such
        // an instance gets them from its arguments.
        if (arguments == null) {
            arguments = getArguments().getBundle("arguments");
            markName = getArguments().getString("markName");
        }
        // Requires a SyteTixActivity host; any other activity type fails this cast.
        activity = (SyteTixActivity) getActivity();
        SyteTixAppBase app = (SyteTixAppBase) activity.getApplication();
        hostActivity = activity;
        setHasOptionsMenu(false);
    }

    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_page, null);
        View view = rootView;
        View backButton = view.findViewById(R.id.topbar_back);
        backButton.setOnClickListener(this);
        View backView = rootView.findViewById(R.id.topbar_back);
        CharSequence backText = (CharSequence) hostActivity.getString(R.string.n4sk_back);
        ((Button) backView).setText(backText);
        // Taps on the root view go to onClick, which acts only on topbar_back, so they are
        // consumed with no effect.
        rootView.setOnClickListener(this);
        View videoView = rootView.findViewById(R.id.videoView);
        WebView video = (WebView) videoView;
        WebSettings settings = video.getSettings();
        // JavaScript and plugins are switched on so scripts and plugins in the player page can
        // run.
        settings.setJavaScriptEnabled(true);
        WebSettings pluginSettings = video.getSettings();
        pluginSettings.setPluginState(WebSettings.PluginState.ON);
        // markName is HTML-escaped, so a quote in it can't end the src attribute, and ?fs=0 is
        // appended to it.
        String html = "<html><body style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px; background-color:#000000;\"><iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" +
                TextUtils.htmlEncode(markName) + "?fs=0\" frameborder=\"0\"></body></html>\n</iframe>\n";
        WebChromeClient wcc = new SyteTixWebChromeClient();
        video.setWebChromeClient(wcc);
        // loadData takes the document as a string, with no base URL.
        video.loadData(html, "text/html", "utf-8");
        View txtMarkName = rootView.findViewById(R.id.txtMarkName);
        TextView txtView = (TextView) txtMarkName;
        // The label text comes from the key "mark_name" of the passed bundle, not from markName.
        txtView.setText(this.arguments.getString("mark_name"));
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // rootView is set in onCreateView, which the lifecycle runs before onPause.
        View videoView = rootView.findViewById(R.id.videoView);
        WebView video = (WebView) videoView;
        // stops playback by leaving the player page
        video.loadUrl("file:///android_asset/nonexistent.html");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.topbar_back) {
            // Passes null for main_frame_l4, the same call MainFragment makes to empty a
            // container.
            activity.replaceFragment(R.id.main_frame_l4, null);
        }
    }
}
