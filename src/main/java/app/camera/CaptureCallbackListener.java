/*
 * Receives capture results and failures for a Camera2Session's requests. A completed capture goes
 * to Camera2Session.handleCaptureResult together with the repeating flag fixed at construction. An
 * aborted sequence clears owner.capturing. A buffer lost on the raw surface makes the session
 * build a new capture session over the photo, raw and preview surfaces. A failed capture is passed
 * to the base class and not acted on further.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.view.Surface;

import java.util.Arrays;
import java.util.Objects;

import niska.sdk.internal.Camera2Session;

public final class CaptureCallbackListener extends CameraCaptureSession.CaptureCallback {

    public final Camera2Session owner;
    public final boolean repeating;

    public CaptureCallbackListener(Camera2Session owner, boolean repeating) {
        this.owner = owner;
        this.repeating = repeating;
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        try {
            super.onCaptureBufferLost(session, request, target, frameNumber);

            target.toString();

            Camera2Session owner = this.owner;
            int captureCount = owner.captureCount;

            // Only a buffer lost on rawSurface triggers a new session, and losses on other targets
            // are ignored. The new session reports to CameraSessionCallback with 2, on
            // owner.callbackHandler.
            if (target.equals(owner.rawSurface)) {
                CameraCaptureSession session1 = owner.captureSession;
                Objects.requireNonNull(session1);
                Handler callbackHandler = owner.callbackHandler;

                CameraDevice device = session1.getDevice();
                Surface[] surfaces = new Surface[]{owner.photoSurface, owner.rawSurface, owner.previewSurface};
                device.createCaptureSession(Arrays.asList(surfaces)
                        , new CameraSessionCallback(owner, 2)
                        , callbackHandler);
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked one from createCaptureSession, reaches the
            // callback thread unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // One handler serves both repeating and one-off listeners, told apart by the flag passed
        // here.
        Camera2Session.handleCaptureResult(this.owner, this.repeating, request, result);
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        Camera2Session owner = this.owner;
        int captureCount = owner.captureCount;

        failure.getReason();
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequence) {
        super.onCaptureSequenceAborted(session, sequence);

        Camera2Session owner = this.owner;
        int captureCount = owner.captureCount;
        // Only capturing is reset on abort, and other session state stays as it was.
        owner.capturing = false;
    }

    // Rethrows checked exceptions (such as CameraAccessException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
