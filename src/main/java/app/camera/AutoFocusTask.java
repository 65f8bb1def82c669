/*
 * Kotlin-style no-argument function that starts autofocus on the owner's camera and sends the
 * outcome to a CameraCallback through AutoFocusListener.
 */
package app.camera;

import callback.CameraCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import p.niska.reflection.CommonCamera;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AutoFocusTask extends Lambda implements Function0 {

    public AutoFocusTask(final FocusCamera owner, final CameraCallback callback) {
        super(0);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        CameraCallback callback = this.callback;

        try {
            final FocusCamera owner = this.owner;
            final CommonCamera camera = owner.camera2;
            Intrinsics.checkNotNull(camera);
            camera.autoFocus(new AutoFocusListener(owner, callback));
        } catch (Throwable error) {
            // Any failure to start is reported at once as an unsuccessful result for the owner,
            // including a null camera rejected by the check above.
            callback.onResult(owner, false);
        }

        return Unit.INSTANCE;
    }

    public final FocusCamera owner;
    public final CameraCallback callback;
}
