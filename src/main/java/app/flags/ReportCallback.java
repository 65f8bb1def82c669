package app.flags;

import android.app.Activity;
import android.widget.Toast;

import app.core.ReportListener;

import com.lannovo.sytetix.R;

/**
 * Kind 21: the result page's report. The activity shows whether the report reached the server.
 */
public final class ReportCallback implements ReportListener {
    public final int kind;
    public final Activity activity;

    public ReportCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void onComplete(boolean success) {
        Toast.makeText(this.activity, success ? R.string.n4sk_report_sent : R.string.n4sk_report_failed, Toast.LENGTH_SHORT).show();
    }
}
