/*
 * Reacts to camera device state changes for a Camera2Session. An opened device is closed at once
 * if the session is already released or has no preview; otherwise it is stored in owner.camera2
 * and work is posted to owner.cameraHandler. A device error goes to the session's scanner as an
 * exception carrying the error code, and disconnection does nothing here.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import java.util.Objects;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraScanner;
import app.sytetix.task.TaskRunnable;

/**
 * Device State Callback
 */
public final class CameraDeviceCallback extends CameraDevice.StateCallback {

    public final Camera2Session owner;
    public final Handler handler;

    public CameraDeviceCallback(Camera2Session owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        CameraScanner scanner = owner.camera;
        // A null owner.camera makes this throw NullPointerException instead of reporting the
        // error.
        Objects.requireNonNull(scanner);

        Exception err = new Exception("Camera on onError " + error);

        scanner.handleError(err);
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        // The released check comes first, so a device that opens after release is closed and never
        // stored.
        if (owner.released) {
            camera.close();
            return;
        }
        if (owner.preview == null) {
            camera.close();
            return;
        }

        Handler cameraHandler = owner.cameraHandler;
        Objects.requireNonNull(cameraHandler);
        cameraHandler.post(new CameraRunnable(owner, 1));
        owner.camera2 = camera;

        CameraPreviewView preview = owner.preview;
        String text = camera.getClass() + "\n" + preview + "\n"
                + (preview != null ? preview.getSurfaceTextureObservable() : null);

        if (owner.cameraHandler != null) {
            // TaskRunnable receives the opened device and this callback's own handler, with 15 as
            // its last argument.
            owner.cameraHandler.post(new TaskRunnable(owner, camera, handler, 15));
        }
    }

}
