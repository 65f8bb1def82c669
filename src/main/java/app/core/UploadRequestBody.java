package app.core;

import java.io.File;
import java.io.IOException;

/**
 * Variant 0 wraps another body to report upload progress. Variant 1 streams a File with a given
 * media type. The constructor fixes the variant.
 */
public final class UploadRequestBody extends d9.b_2 {
    public final int variant;
    /**
     * Variant 0 stores the ProgressTarget read by ProgressSink here; variant 1 stores the File to
     * send.
     */
    public Object file;
    /**
     * Holds the wrapped body in variant 0 and the media type in variant 1.
     */
    public Object source;

    public UploadRequestBody() {
        super();
        this.variant = 0;
    }

    @Override
    public final long j() {
        long j;
        switch (this.variant) {
            case 0:
                try {
                    j = ((td.a0_2) this.source).j();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A length that cannot be read gives -1 instead of an exception.
                    j = -1;
                    break;
                }
            default:
                return ((File) this.file).length();
        }
        return j;
    }

    @Override
    public final td.y_2 k() {
        switch (this.variant) {
            case 0:
                return ((td.a0_2) this.source).e;
            default:
                return (td.y_2) this.source;
        }
    }

    @Override
    public final void c0(ie.k_2 sink) {
        switch (this.variant) {
            case 0:
                // The flush pushes buffered bytes through ProgressSink, so the last progress
                // update is posted before returning.
                ie.e0 delegate = ie.b_2.c(new ProgressSink(this, sink));
                ((td.a0_2) this.source).k0(delegate, false);
                delegate.flush();
                return;
            default:
                // fileSource goes to ce.m.g on both the failure and success paths. On failure the
                // original throwable is rethrown.
                ie.e_2 fileSource = ie.b_2.i((File) this.file);
                try {
                    sink.u(fileSource);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        ce.m.g(fileSource, e);
                    }
                }
                ce.m.g(fileSource, null);
                return;
        }
    }

    /**
     * The file's length is read when asked for, not at construction.
     */
    public UploadRequestBody(td.y_2 type, File file) {
        super();
        this.variant = 1;
        this.source = type;
        this.file = file;
    }
}
