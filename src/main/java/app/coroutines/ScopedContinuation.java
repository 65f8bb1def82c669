/*
 * Coroutine that forwards its outcome to a delegate continuation. Both callbacks first pass the
 * raw outcome through CoroutineLauncher.recoverResult. afterCompletion then resumes the
 * intercepted delegate through CameraWrapper.resumeCancellable, while afterResume calls resumeWith
 * on the delegate directly.
 */
package app.coroutines;

import coroutinecontext.Continuation;
import coroutinecontext.ExecutionContext;
import coroutinecore.BaseCoroutine;
import coroutinecore.CoroutineLauncher;
import intrinsics.MultipartPart;
import stackframes.StackFrame;

public class ScopedContinuation extends BaseCoroutine implements StackFrame
{
    public final Continuation delegate;

    public ScopedContinuation(Continuation delegate, ExecutionContext context)
    {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isScoped()
    {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame()
    {
        Continuation continuation = delegate;
        // The delegate is exposed as the caller frame only when it is itself a StackFrame;
        // otherwise the frame chain ends here.
        if(continuation instanceof StackFrame)
        {
            return (StackFrame)continuation;
        }
        return null;
    }

    @Override
    public void afterCompletion(Object obj)
    {
        Continuation continuation = MultipartPart.intercepted(this.delegate);
        Object result = CoroutineLauncher.recoverResult(obj);
        CameraWrapper.resumeCancellable(result, continuation);
    }

    @Override
    public void afterResume(Object obj)
    {
        Continuation continuation = this.delegate;
        Object result = CoroutineLauncher.recoverResult(obj);
        continuation.resumeWith(result);
    }
}
