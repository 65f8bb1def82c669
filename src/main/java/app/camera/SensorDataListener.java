/*
 * Sensor data listener that copies each report's current lens position into the owning
 * FocusCamera, skipping a value of 0. It then enables sensor data delivery again on the owner's
 * camera2.
 */
package app.camera;

import p.niska.reflection.CommonCamera;
import wc.i_2;

public final class SensorDataListener implements CommonCamera.CameraSensorDataListener {
    public final FocusCamera owner;

    public SensorDataListener(FocusCamera focusCamera) {
        this.owner = focusCamera;
    }

    @Override
    public final void onCameraSensorData(CommonCamera.CameraSensorData cameraSensorData) {
        i_2.f("cameraSensorData", cameraSensorData);
        // These getter results are discarded; only the lens position read below is kept.
        cameraSensorData.getDriverResolution();
        cameraSensorData.getLensPositionCurrent();
        cameraSensorData.getLensPositionMax();
        cameraSensorData.getLensPositionMin();
        cameraSensorData.getExposureTime();
        cameraSensorData.getExposureValue();
        cameraSensorData.getIso();
        // A reported position of 0 leaves the previously stored lens position unchanged.
        if (cameraSensorData.getLensPositionCurrent() != 0) {
            this.owner.lensPosition = cameraSensorData.getLensPositionCurrent();
        }
        CommonCamera c;
        c = this.owner.camera2;
        i_2.c(c);
        c.setCameraSensorDataListenerEnabled(true);
    }
}
