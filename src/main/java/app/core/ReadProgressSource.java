package app.core;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.Reference;

public final class ReadProgressSource extends ie.t_2 {
    public long bytesRead;
    public final ProgressResponseBody body;

    public ReadProgressSource(ie.l_2 source, ProgressResponseBody progressResponseBody) {
        super(source);
        this.body = progressResponseBody;
    }

    @Override
    public final long f(ie.j sink, long byteCount) {
        wc.i_2.f("sink", sink);
        long read = super.f(sink, byteCount);
        // End of stream (-1) adds nothing to the running count.
        long bytes = this.bytesRead += read != -1 ? read : 0L;
        ProgressResponseBody body = this.body;
        e2.b_2 temp = body.progress;
        long total = body.delegate.d();
        // Progress is shown only when n6.a_2.c holds an Activity; the text update is posted to its
        // UI thread.
        Reference reference = n6.a_2.c;
        Context act = reference == null ? null : (Context) reference.get();
        wc.i_2.c(act);
        if (act instanceof Activity) {
            ((Activity) act).runOnUiThread(new DownloadProgressRunnable(act, bytes, total));
        }
        return read;
    }
}
