/*
 * Function object that lowers a camera's exposure compensation by one step when the limits allow
 * it. It then sets the shared BooleanRef to true, whether or not it changed anything.
 */
package app.camera;

import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraScanner;
import vc.l_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ExposureAdjuster extends Lambda<Object> implements l_2 {
    public final BooleanRef flag;
    public final FocusCamera owner;

    public ExposureAdjuster(FocusCamera focusCamera, BooleanRef closableState) {
        super(1);
        this.owner = focusCamera;
        this.flag = closableState;
    }

    @Override // vc.l_2
    public final Object k(Object obj) {
        CommonCamera.Parameters parameters = (CommonCamera.Parameters) obj;
        i_2.f("it", parameters);
        // The step is taken only if the lower value stays at or above both the parameters' minimum
        // and the scanner setting's isoCenter. Example: current 2, minimum -4, isoCenter 1 lowers
        // it to 1; with isoCenter 2 it stays at 2.
        if (parameters.getExposureCompensation() - 1 >= parameters.getMinExposureCompensation()) {
            int exposureCompensation = parameters.getExposureCompensation() - 1;
            // owner.camera must already be set whenever the minimum allows the step.
            CameraScanner cameraScanner = this.owner.camera;
            i_2.c(cameraScanner);
            if (exposureCompensation >= cameraScanner.setting.isoCenter) {
                parameters.setExposureCompensation(parameters.getExposureCompensation() - 1);
            }
        }
        this.flag.element = true;
        return kotlin.Unit.INSTANCE;
    }
}
