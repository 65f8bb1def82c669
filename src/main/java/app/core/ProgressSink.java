package app.core;

import app.upload.ProgressTarget;

public final class ProgressSink extends ie.s_2 {
    public long bytesRead;
    public final UploadRequestBody body;

    public ProgressSink(UploadRequestBody uploadRequestBody, ie.k_2 sink) {
        super(sink);
        this.body = uploadRequestBody;
    }

    /**
     * Bytes are counted only after super.p returns, so a failed write adds nothing.
     */
    @Override
    public final void p(ie.j source, long byteCount) {
        super.p(source, byteCount);
        long total = this.bytesRead += byteCount;
        UploadRequestBody body = this.body;
        ProgressTarget target = (ProgressTarget) body.file;
        // Uses float math: 512 of 2048 bytes posts 25. A length of 0 gives Integer.MAX_VALUE
        // instead of throwing.
        Integer[] percent = {(int) (total * 100.0F / body.j())};
        UploadTask.postProgress((UploadTask) target.task, percent);
    }
}
