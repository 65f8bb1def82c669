package app.camera;

import base.VoidResult;
import callbacks.Action;
import focus.FocusCallback;
import p.niska.reflection.CommonCamera;
import runtime.ArityLambda;
import runtime.Checks;

public final class AutoFocusTask extends ArityLambda implements Action {

    public AutoFocusTask(final FocusCamera owner, final FocusCallback callback) {
        super(0);
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Starts an autofocus pass; the result arrives through AutoFocusListener.
     */
    @Override
    public final Object perform() {

        FocusCallback callback = this.callback;

        try {
            final FocusCamera owner = this.owner;
            final CommonCamera camera = owner.camera2;
            Checks.checkNotNull(camera);
            camera.autoFocus(new AutoFocusListener(owner, callback));
        } catch (Throwable error) {
            callback.onFocusResult(owner, false);
        }

        return VoidResult.INSTANCE;
    }

    public final FocusCamera owner;
    public final FocusCallback callback;
}
