package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Rational;
import android.view.Surface;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds per-frame autofocus, exposure and focus-distance results back into the owning session and
 * its scanner.
 */
public final class CaptureStateCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Session owner;

    /**
     * The first scanner report can only happen more than 200 ms after construction.
     */
    public long lastReportTime = System.currentTimeMillis();
    public final int reportIntervalMs = 200;

    public CaptureStateCallback(Camera2Session camera2Session) {
        this.owner = camera2Session;
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long j) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        Intrinsics.checkNotNullParameter(surface, "target");
        super.onCaptureBufferLost(cameraCaptureSession, captureRequest, surface, j);
        surface.toString();
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {

        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        Intrinsics.checkNotNullParameter(totalCaptureResult, "result");
        super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
        Camera2Session camera2Session = this.owner;
        // The first completed result is attached exactly once.
        if (camera2Session.pendingCapture) {
            Camera2Session.Companion.handleCaptureResult(camera2Session, false, captureRequest, totalCaptureResult);
            camera2Session.pendingCapture = false;
        }
        Integer num = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
        // captureIndex holds the AF state from the previous result.
        int i = camera2Session.captureIndex;
        if (num != null) {
            // Posts the timeout runnable only on entering PASSIVE_FOCUSED (2), FOCUSED_LOCKED (4)
            // or NOT_FOCUSED_LOCKED (5) from a state outside that set. This avoids posting it
            // again on every frame that stays there.
            if (!(i == 4 || i == 5 || i == 2)) {
                int intValue = num.intValue();
                if (intValue == 4 || intValue == 5 || intValue == 2) {
                    Handler handler = camera2Session.callbackHandler;
                    Intrinsics.checkNotNull(handler);
                    handler.post(new CameraRunnable(camera2Session, 0));
                }
            }
            // This whole block, including captureIndex, is skipped when the result carries no AF
            // state.
            camera2Session.exposureCompensation2 = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            CameraCharacteristics cameraCharacteristics = camera2Session.characteristics;
            Intrinsics.checkNotNull(cameraCharacteristics);
            // The device must report an AE compensation step, or this throws.
            Object valueOf = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            Intrinsics.checkNotNull(valueOf);
            float floatValue = ((Rational) valueOf).floatValue();
            camera2Session.adjustmentBlockLevel = floatValue;
            Integer num2 = camera2Session.exposureCompensation2;
            if (num2 != null) {
                // Example: compensation 2 with step 1/3 gives 0.667.
                camera2Session.exposureCompensation = ((float) num2.intValue()) * floatValue;
            }
            camera2Session.captureIndex = num.intValue();
            Float f = (Float) totalCaptureResult.get(TotalCaptureResult.LENS_FOCUS_DISTANCE);
            // zoomFactor receives the lens focus distance, or 0 when the result has none.
            camera2Session.zoomFactor = f != null ? f.floatValue() : 0.0f;
            CameraCharacteristics cameraCharacteristics2 = camera2Session.characteristics;
            Intrinsics.checkNotNull(cameraCharacteristics2);
            Float f2 = (Float) cameraCharacteristics2.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);


        }
        Long l = (Long) totalCaptureResult.get(TotalCaptureResult.SENSOR_EXPOSURE_TIME);
        Float valueOf2 = l != null ? Float.valueOf((float) l.longValue()) : null;
        Integer num3 = (Integer) totalCaptureResult.get(TotalCaptureResult.SENSOR_SENSITIVITY);
        Float valueOf3 = num3 != null ? Float.valueOf((float) num3.intValue()) : null;
        Integer valueOf4 = (Integer) totalCaptureResult.get(TotalCaptureResult.CONTROL_AE_STATE);
        // Skips the report when exposure time or ISO is missing, or while AE state is SEARCHING
        // (1).
        if (!(valueOf2 == null || valueOf3 == null || (valueOf4 != null && valueOf4.intValue() == 1))) {
            long currentTimeMillis = System.currentTimeMillis();
            // At most one report per 200 ms. The timestamp advances even when no scanner is
            // attached. Example: 10,000,000 ns is passed as 0.01 s, and ISO is truncated to an
            // int.
            if (currentTimeMillis - this.lastReportTime > ((long) this.reportIntervalMs)) {
                CameraScanner cameraScanner = camera2Session.camera;
                if (cameraScanner != null) {
                    // exposure time is reported in nanoseconds
                    cameraScanner.setIsoAndExposure(valueOf2.floatValue() / 1000.0f / 1000.0f / 1000.0f, camera2Session.zoomFactor, (int) valueOf3.floatValue());
                }
                this.lastReportTime = currentTimeMillis;
            }
        }

    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        Intrinsics.checkNotNullParameter(captureFailure, "failure");
        super.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
        Integer afTrigger = (Integer) captureRequest.get(CaptureRequest.CONTROL_AF_TRIGGER);

    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        Intrinsics.checkNotNullParameter(captureRequest, "request");
        Intrinsics.checkNotNullParameter(captureResult, "partialResult");
        super.onCaptureProgressed(cameraCaptureSession, captureRequest, captureResult);
        Integer afState = (Integer) captureResult.get(CaptureResult.CONTROL_AF_STATE);

    }
}
