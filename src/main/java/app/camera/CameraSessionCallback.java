package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import future.ImageFuture;
import niska.sdk.internal.Camera2Session;
import runtime.Checks;

/**
 * Stores each configured session on the owner. Mode 2 also completes the oldest pending image and
 * clears capturing.
 */
public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
  public final int mode;

  public final Camera2Session owner;

  public CameraSessionCallback(Camera2Session owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onConfigured(CameraCaptureSession session) {
    switch (this.mode) {
      case 0:
        Checks.checkParam("session", session);
        this.owner.captureSession = session;
        return;
      case 1:
        Checks.checkParam("session", session);
        this.owner.captureSession = session;
        return;
      default:
        Checks.checkParam("session", session);
        Camera2Session owner = this.owner;
        owner.captureSession = session;
        // Only the first queued ImageFuture is completed, with null, per configure.
        if (owner.pendingImages.size() > 0) {
          Object pending = owner.pendingImages.removeFirst();
          ((ImageFuture)pending).complete(null);
        }

        // This is cleared even when nothing was pending.
        owner.capturing = false;
        return;
    }
  }

  @Override
  public final void onConfigureFailed(CameraCaptureSession session) {
    // A failed configure only checks the argument and leaves owner state unchanged.
    switch (this.mode) {
      case 0:
        Checks.checkParam("session", session);
        return;
      case 1:
        Checks.checkParam("session", session);
        return;
      default:
        Checks.checkParam("session", session);
    }
  }

  @Override
  public void onReady(CameraCaptureSession session) {
    switch (this.mode) {
      // Mode 2 skips the superclass onReady.
      case 2:
        Checks.checkParam("session", session);
        break;
      default:
        super.onReady(session);
    }

  }

  @Override
  public void onActive(CameraCaptureSession session) {
    switch (this.mode) {
      case 2:
        Checks.checkParam("session", session);
        super.onActive(session);
        break;
      default:
        super.onActive(session);
    }

  }
}
