package app.camera;

import android.os.Handler;

import java.util.concurrent.Executor;

import niska.sdk.internal.Camera2Session;
import runtime.Checks;

public final class HandlerExecutor implements Executor {
    public HandlerExecutor(final Camera2Session camera2Session) {
        this.owner = camera2Session;
    }

    @Override
    public final void execute(final Runnable r) {
        CameraController owner = this.owner;
        Checks.checkParameterNotNull("this$0", owner);
        Handler h = owner.callbackHandler;
        if (h != null) {
            Checks.checkNotNull(r);
            h.post(r);
        }

    }

    public final Camera2Session owner;
}
