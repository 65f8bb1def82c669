/*
 * Finishes setting up a Camera2Session once its capture session is configured. It stores the
 * session and closes everything if the owner was released in the meantime. Otherwise it builds a
 * request aimed at the preview and/or photo surfaces and starts it as the repeating request.
 * Before that, it checks a second request for CaptureKeys.foregroundReturnModeKey and lets the
 * owner apply its parameters when the settings call for it. A failed configuration either runs the
 * supplied fallback action or reports an error to the scanner, depending on useSecondary.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.core.ActionLambda;
import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Session owner;
    public final boolean useSecondary;
    public final ActionLambda callback;
    public CaptureSessionCallback(Camera2Session owner, boolean useSecondary, ActionLambda callback) {
        super();
        this.owner = owner;
        this.useSecondary = useSecondary;
        this.callback = callback;
    }

    @Override public final void onConfigureFailed(CameraCaptureSession session) {
        Camera2Session owner = this.owner;

        // With useSecondary set, the callback action handles the failure and no error reaches the
        // scanner.
        if (this.useSecondary) {
            callback.invoke();
        } else {
            CameraScanner camera = owner.camera;
            Objects.requireNonNull(camera);
            camera.handleError(new Exception("onConfigureFailed"));
        }
    }

    @Override public final void onConfigured(CameraCaptureSession session) {
        Camera2Session owner = this.owner;
        // The session is stored before the released check, so owner.captureSession refers to it
        // even when it is closed right after.
        owner.captureSession = session;
        // A release that happened during configuration closes the session and the device here, and
        // no request is sent.
        if (owner.released) {
            session.close();
            CameraDevice device = owner.camera2;
            if (device != null) {
                device.close();
            }
        } else {
            try {
                CaptureRequest.Builder builder = owner.createRequestBuilder(owner.requestTemplate);
                if (owner.usePreviewTarget) {
                    Surface surface = owner.previewSurface;
                    Objects.requireNonNull(surface);
                    builder.addTarget(surface);
                }

                if (owner.usePhotoTarget) {
                    Surface surface = owner.photoSurface;
                    Objects.requireNonNull(surface);
                    builder.addTarget(surface);
                }

                // This request, built with template 2, is used only to read its key list and is
                // never submitted.
                CaptureRequest request = owner.createRequestBuilder(2).build();
                List<CaptureRequest.Key<?>> keys = request.getKeys();
                Iterator<CaptureRequest.Key<?>> keyIterator = keys.iterator();

                // Look for the vendor key among the keys supported by a still capture request
                CaptureRequest.Key<?> matchingKey = null;
                while (keyIterator.hasNext()) {
                    CaptureRequest.Key<?> key = keyIterator.next();
                    if (Objects.equals(key.getName(), CaptureKeys.foregroundReturnModeKey.getName())) {
                        matchingKey = key;
                        break;
                    }
                }

                if (matchingKey != null) {
                    // Finding the key sets defaultFalse to true. postProcessAllowed also requires
                    // setting.cameraKit.
                    CameraDefaults.defaultFalse.update(Boolean.TRUE);

                    CameraScanner camera = owner.camera;

                    if (camera != null) {
                        CameraConfig setting = camera.setting;
                        if (setting != null && setting.cameraKit) {
                            owner.postProcessAllowed = true;
                        }
                    }

                }


                CameraScanner scanner = owner.camera;
                if (scanner != null) {
                    CameraConfig config = scanner.setting;
                    // applyParameters runs after the targets are added and before the build, so
                    // its changes become part of the repeating request.
                    if (config != null && config.shouldApplyParameters()) {
                        owner.applyParameters(builder, false);
                    }
                }

                // Results of the repeating request go to owner.captureListener on
                // owner.callbackHandler.
                session.setRepeatingRequest(builder.build(), owner.captureListener, owner.callbackHandler);
            } catch (CameraAccessException access) {
                CameraScanner camera = owner.camera;
                Objects.requireNonNull(camera);
                camera.handleError(access);
            }

        }
    }
}
