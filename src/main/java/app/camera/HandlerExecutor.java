/*
 * Executor that runs tasks by posting them to the owning camera session's callback handler.
 */
package app.camera;

import android.os.Handler;

import java.util.concurrent.Executor;

import niska.sdk.internal.Camera2Session;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerExecutor implements Executor {
    public HandlerExecutor(final Camera2Session camera2Session) {
        this.owner = camera2Session;
    }

    @Override
    public final void execute(final Runnable r) {
        CameraController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Handler h = owner.callbackHandler;
        // With no handler, the task is dropped without running and without an error.
        if (h != null) {
            Intrinsics.checkNotNull(r);
            h.post(r);
        }

    }

    public final Camera2Session owner;
}
