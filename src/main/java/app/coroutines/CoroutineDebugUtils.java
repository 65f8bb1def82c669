/*
 * Computes two class names in a static initializer, falling back to fixed strings when
 * getCanonicalName throws. debugMode is fixed at 0. Each lookup result is wrapped by
 * ResultKt.createFailure on failure and then unwrapped through Results.exceptionOrNull. The names
 * and the synthetic StackTraceElement are kept only in locals.
 */
package app.coroutines;

import basics.Results;
import intrinsics.MultipartPart;
import results.ResultKt;
import stackframes.BaseContinuation;

public abstract class CoroutineDebugUtils
{
    public static final int debugMode;

    static
    {
        Object className;
        debugMode = 0;

        // The first frame of a fresh exception supplies the file name and line number for a
        // synthetic frame. That frame's class is "_COROUTINE." plus MultipartPart's simple name,
        // and its method is "_".
        Exception ex = new Exception();
        className = MultipartPart.class.getSimpleName();
        StackTraceElement[] stackTrace = ex.getStackTrace();
        StackTraceElement trace = stackTrace[0];
        new StackTraceElement("_COROUTINE." + className, "_", trace.getFileName(), trace.getLineNumber());

        try
        {
            className = BaseContinuation.class.getCanonicalName();
        }
        catch(Throwable th)
        {
            // A failure is stored as a result object so that exceptionOrNull can detect it below
            // and pick the fallback name.
            className = ResultKt.createFailure(th);
        }

        // falls back to the known name when the lookup failed
        className = Results.exceptionOrNull(className) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : (String) className;
        String baseContinuationImplClassName = (String) className;

        try
        {
            className = CoroutineDebugUtils.class.getCanonicalName();
        }
        catch(Throwable th)
        {
            className = ResultKt.createFailure(th);
        }

        className = Results.exceptionOrNull(className) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : (String) className;
        String stackTraceRecoveryClassName = (String) className;
    }
}
