/*
 * Shared one-argument function that switches a camera's parameters to the continuous-picture focus
 * mode; the parameter check rejects a null argument before any change.
 */
package app.camera;

import p.niska.reflection.CommonCamera;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuousFocusAction extends Lambda
        implements Function1 {
    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final ContinuousFocusAction
            CONTINUOUS_FOCUS = new ContinuousFocusAction(1);

    public ContinuousFocusAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter(parameters, "p");
        parameters.setFocusMode("continuous-picture");
        return Unit.INSTANCE;
    }
}
