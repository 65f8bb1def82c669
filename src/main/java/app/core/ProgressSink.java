/*
 * Forwarding sink that counts the bytes UploadRequestBody writes. After each write it sends the
 * running percentage to the ReportUploadTask held in the body's file wrapper.
 */
package app.core;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import app.camera.ObjectWrapper;

public final class ProgressSink extends ForwardingSink {
    public long bytesRead;
    public final UploadRequestBody body;

    public ProgressSink(UploadRequestBody uploadRequestBody, BufferedSink sink) {
        super(sink);
        this.body = uploadRequestBody;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        long total = this.bytesRead += byteCount;
        UploadRequestBody body = this.body;
        ObjectWrapper target = (ObjectWrapper) body.file;
        // The percentage is computed in float and then truncated: 512 of 2048 bytes gives 25, and
        // 2047 gives 99.
        Integer[] percent = {(int) (total * 100.0F / body.contentLength())};
        ((ReportUploadTask) target.target).reportProgress(percent);
    }
}
