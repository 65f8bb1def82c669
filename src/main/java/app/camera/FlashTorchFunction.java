package app.camera;

import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared Function1 that sets the given camera parameters' flash mode to "torch". The argument must
 * be non-null.
 */
public final class FlashTorchFunction extends Lambda implements Function1 {

    public static final FlashTorchFunction instance = new FlashTorchFunction(1);

    public FlashTorchFunction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        parameters.setFlashMode("torch");
        return Unit.INSTANCE;
    }
}
