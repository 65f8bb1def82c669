/*
 * Coroutine step that turns a deletion progress fraction into dialog text. invoke builds a fresh
 * copy through create that carries the number, then runs invokeSuspend on it at once, and that
 * sets the ProgressDialog message.
 */
package app.ui;

import android.app.ProgressDialog;

public final class DeletionProgressUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public float progress;
    public final ProgressDialog $progres;

    public DeletionProgressUpdater(ProgressDialog progressDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$progres = progressDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DeletionProgressUpdater deletionProgressUpdater = new DeletionProgressUpdater(this.$progres, continuation);
        // The first argument is the progress value; it is read as a float, so any Number type
        // works.
        deletionProgressUpdater.progress = ((Number) obj).floatValue();
        return deletionProgressUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        DeletionProgressUpdater deletionProgressUpdater = (DeletionProgressUpdater) create(floatValue, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs straight through without suspending, so the message is set before invoke returns.
        deletionProgressUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        float f = this.progress;
        // The int cast truncates, so 0.375 becomes 37 and the dialog shows "37% Deleted".
        this.$progres.setMessage(((int) (f * 100)) + "% Deleted");
        return kotlin.Unit.INSTANCE;
    }
}
