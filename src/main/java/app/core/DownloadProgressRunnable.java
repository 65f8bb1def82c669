/*
 * Runnable that shows download progress as "read/total" in the updateProgress view of an
 * Activity's window; the context must be an Activity or the cast fails.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lannovo.sytetix.R;

public final class DownloadProgressRunnable implements Runnable {
    public final Context act;
    public final long newProgress;
    public final long totalSize;

    public DownloadProgressRunnable(Context context, long j, long j2) {
        this.act = context;
        this.newProgress = j;
        this.totalSize = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.act;
        wc.i_2.f("$act", context);
        TextView textView = (TextView) ((Activity) context).getWindow().findViewById(R.id.updateProgress);
        if (textView != null) {
            // For example 2048 and 10240 show "2048/10240"; an unknown body length shows as -1.
            textView.setText(this.newProgress + "/" + this.totalSize);
        }
    }
}
