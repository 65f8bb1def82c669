package upload;

import app.upload.FtpUploader;

import coroutine.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {
    public FtpUploader target;
    public Object result;
    public int state;
    public final FtpUploader owner;

    public SuspendContinuation(FtpUploader owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        // Sets the sign bit as a flag while keeping the lower state bits, then re-enters
        // observeCount with this object.
        state = state | Integer.MIN_VALUE;
        return owner.observeCount(this);
    }
}
