/*
 * RequestBody with two modes, fixed by which constructor is used. The no-argument form, variant 0,
 * expects the caller to set source to a MultipartBody and file to the ObjectWrapper that
 * ProgressSink reports to, and it writes the multipart body through ProgressSink. The two-argument
 * form, variant 1, sends a File with the given MediaType and reads it directly. The two Object
 * fields therefore hold different types in each variant.
 */
package app.core;

import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;

public final class UploadRequestBody extends RequestBody {
    public final int variant;
    public Object file;
    public Object source;

    public UploadRequestBody() {
        super();
        this.variant = 0;
    }

    @Override
    public final long contentLength() {
        long j;
        switch (this.variant) {
            case 0:
                try {
                    // -1 marks an unknown length when the multipart size cannot be computed.
                    j = ((MultipartBody) this.source).contentLength();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    j = -1;
                    break;
                }
            default:
                // File.length() gives 0 for a missing file.
                return ((File) this.file).length();
        }
        return j;
    }

    @Override
    public final MediaType contentType() {
        switch (this.variant) {
            case 0:
                return ((MultipartBody) this.source).contentType();
            default:
                return (MediaType) this.source;
        }
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        switch (this.variant) {
            case 0:
                BufferedSink delegate = Okio.buffer(new ProgressSink(this, sink));
                ((MultipartBody) this.source).writeTo(delegate);
                // Bytes held in delegate's buffer reach sink only on flush; without this call the
                // tail of the body would be lost.
                delegate.flush();
                return;
            default:
                // fileSource is closed on both the failure and success paths. On failure the
                // original throwable is rethrown.
                Source fileSource = Okio.source((File) this.file);
                try {
                    sink.writeAll(fileSource);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(fileSource, e);
                    }
                }
                // The success path closes the file with no pending throwable.
                CloseableKt.closeFinally(fileSource, null);
                return;
        }
    }

    public UploadRequestBody(MediaType type, File file) {
        super();
        this.variant = 1;
        this.source = type;
        this.file = file;
    }
}
