/*
 * Continuation frame for FtpUploader.observeCount: it keeps the resumed value and the state word
 * between suspensions, and on resumption it calls observeCount again with itself.
 */
package upload;

import app.upload.FtpUploader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public FtpUploader target;
    public Object result;
    public int state;
    public final FtpUploader owner;

    public SuspendContinuation(FtpUploader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, and the lower bits of state are kept.
        state = state | Integer.MIN_VALUE;
        return owner.observeCount(this);
    }
}
