package app.workers;

import android.view.View;
import android.widget.LinearLayout;

import com.lannovo.certieyebase.SyteTixFragmentResult;

/**
 * Posted on host by the result page's debug listing: appends the view made for one result entry
 * (key) to target.
 */
public final class ResultViewTask implements Runnable {
    public final SyteTixFragmentResult fragment;
    public final String key;
    public final LinearLayout target;
    public final View view;
    public final LinearLayout host;

    public ResultViewTask(SyteTixFragmentResult fragment, String key, LinearLayout target, View view, LinearLayout host) {
        this.fragment = fragment;
        this.key = key;
        this.target = target;
        this.view = view;
        this.host = host;
    }

    @Override
    public final void run() {
        this.target.addView(this.view);
    }
}
