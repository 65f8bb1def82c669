/*
 * Capture session callback that, once configured, records the session on the owning Camera2Session
 * and submits one capture built from the given builder, with results going to that session's
 * photoCallback on its callbackHandler. Failure and ready events only null-check their argument.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import niska.sdk.internal.Camera2Session;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureSessionCallback2 extends CameraCaptureSession.StateCallback {

    public final CaptureRequest.Builder requestBuilder;
    public final Camera2Session camera;

        public CaptureSessionCallback2(Camera2Session camera2Session, CaptureRequest.Builder builder) {
            this.camera = camera2Session;
            this.requestBuilder = builder;
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            // On failure no capture is sent and captureSession is not assigned here.
            Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        }

        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            try {
                Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
                Camera2Session camera2Session = this.camera;
                // Stored before capturing, so the field is set even if build or capture throws.
                camera2Session.captureSession = cameraCaptureSession;
                cameraCaptureSession.capture(this.requestBuilder.build(), camera2Session.photoCallback, camera2Session.callbackHandler);
            } catch (Throwable th2) {
                // Checked exceptions from build or capture propagate unchanged; the throw keyword
                // only satisfies the compiler, since rethrowUnchecked never returns.
                throw rethrowUnchecked(th2);
            }
        }

        @Override
        public void onReady(CameraCaptureSession cameraCaptureSession) {
            Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
