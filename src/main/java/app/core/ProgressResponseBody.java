/*
 * ResponseBody wrapper that reports download progress. Content type and length come straight from
 * the delegate, while source() reads through a ReadProgressSource that counts bytes and posts them
 * to the current activity. CacheInterceptor installs it for its non-zero variants.
 */
package app.core;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ResponseBody delegate;

    public ProgressResponseBody(ResponseBody responseBody) {
        super();
        wc.i_2.f("responseBody", responseBody);
        this.delegate = responseBody;
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final long contentLength() {
        // This is -1 when the delegate's length is unknown, and ReadProgressSource passes that on
        // as the total.
        return this.delegate.contentLength();
    }

    @Override
    public final BufferedSource source() {
        // The counting source is created once and reused. Repeated source() calls therefore share one
        // byte count and never wrap the delegate twice.
        if (this.bufferedSource == null) {
            BufferedSource source = this.delegate.source();
            wc.i_2.e("source(...)", source);
            this.bufferedSource = Okio.buffer(new ReadProgressSource(source, this));
        }
        BufferedSource buffered = this.bufferedSource;
        wc.i_2.c(buffered);
        return buffered;
    }
}
