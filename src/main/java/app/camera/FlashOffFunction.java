package app.camera;

import kotlin.Unit;
import p.niska.reflection.CommonCamera;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared Function1 that sets the given camera parameters' flash mode to "off". The argument must
 * be non-null.
 */
public final class FlashOffFunction extends Lambda implements Function1 {

    public static final FlashOffFunction instance = new FlashOffFunction(1);

    public FlashOffFunction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        parameters.setFlashMode("off");
        return Unit.INSTANCE;
    }
}
