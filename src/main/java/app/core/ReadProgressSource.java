/*
 * Forwarding source that keeps a running count of bytes read from a response body. After every
 * read it posts that count and the body's length to the current Activity as a
 * DownloadProgressRunnable.
 */
package app.core;

import java.io.IOException;

import app.util.ActivityHolder;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.Reference;

public final class ReadProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressResponseBody body;

    public ReadProgressSource(BufferedSource source, ProgressResponseBody progressResponseBody) {
        super(source);
        this.body = progressResponseBody;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        wc.i_2.f("sink", sink);
        long read = super.read(sink, byteCount);
        // End of stream returns -1, which adds 0; for example, reads of 8192, then 4096, then -1
        // leave 12288.
        long bytes = this.bytesRead += read != -1 ? read : 0L;
        ProgressResponseBody body = this.body;
        long total = body.delegate.contentLength();
        // Progress is shown only when ActivityHolder.current holds an Activity; the text update is posted to its
        // UI thread.
        Reference reference = ActivityHolder.current;
        Context act = reference == null ? null : (Context) reference.get();
        wc.i_2.c(act);
        if (act instanceof Activity) {
            ((Activity) act).runOnUiThread(new DownloadProgressRunnable(act, bytes, total));
        }
        // The raw result is returned, -1 included, so callers still see end of stream.
        return read;
    }
}
