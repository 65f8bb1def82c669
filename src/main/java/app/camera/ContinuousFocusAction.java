package app.camera;

import base.VoidResult;
import callbacks.CameraIdSelector;
import p.niska.reflection.CommonCamera;
import runtime.ArityLambda;
import runtime.Checks;

/**
 * Shared stateless action that switches camera parameters to continuous-picture focus.
 */
public final class ContinuousFocusAction extends ArityLambda
        implements CameraIdSelector {
    public static final ContinuousFocusAction
            CONTINUOUS_FOCUS = new ContinuousFocusAction(1);

    public ContinuousFocusAction(int arity) {
        super(arity);
    }

    @Override
    public final Object select(Object obj) {
        // The argument must be CommonCamera.Parameters. Null fails the check, and any other type
        // fails the cast.
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        Checks.checkParameterNotNull("p", parameters);
        parameters.setFocusMode("continuous-picture");
        return VoidResult.INSTANCE;
    }
}
