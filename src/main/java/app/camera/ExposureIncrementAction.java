/*
 * One-argument function that raises a camera's exposure compensation by one step when the maximum
 * allows it. It records in a shared BooleanRef that a change was made, so the caller can tell
 * afterwards.
 */
package app.camera;

import p.niska.reflection.CommonCamera;

public final class ExposureIncrementAction extends kotlin.jvm.internal.Lambda<Object> implements vc.l_2 {
    public final kotlin.jvm.internal.Ref.BooleanRef exposureState;

    public ExposureIncrementAction(kotlin.jvm.internal.Ref.BooleanRef exposureState) {
        super(1);
        this.exposureState = exposureState;
    }

    @Override
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        wc.i_2.f("it", parameters);

        // Checks the next value against the maximum first; for example, at current 2 with max 2
        // nothing changes and the flag keeps its prior value, because it is never reset to false
        // here.
        if (parameters.getExposureCompensation() + 1 <= parameters.getMaxExposureCompensation()) {
            parameters.setExposureCompensation(parameters.getExposureCompensation() + 1);

            exposureState.element = true;
        }

        return kotlin.Unit.INSTANCE;
    }
}
