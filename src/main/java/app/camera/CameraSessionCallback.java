/*
 * Receives capture session state changes for a Camera2Session and stores the configured session on
 * it. Modes 0 and 1 only store the session. Any other mode also completes the oldest pending image
 * future with null and clears capturing. onReady calls the base class except in mode 2. onActive
 * calls it in every mode.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import future.ImageFuture;
import niska.sdk.internal.Camera2Session;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(session, "session");
        this.owner.captureSession = session;
        return;
      case 1:
        Intrinsics.checkNotNullParameter(session, "session");
        this.owner.captureSession = session;
        return;
      default:
        Intrinsics.checkNotNullParameter(session, "session");
        Camera2Session owner = this.owner;
        owner.captureSession = session;
        // Each configuration completes at most one queued future. For example, with two pending,
        // one stays queued.
        if (owner.pendingImages.size() > 0) {
          Object pending = owner.pendingImages.removeFirst();
          ((ImageFuture)pending).complete(null);
        }

        // capturing is cleared even when nothing was pending.
        owner.capturing = false;
        return;
    }
  }

  @Override
  public final void onConfigureFailed(CameraCaptureSession session) {
    switch (this.mode) {
      case 0:
        Intrinsics.checkNotNullParameter(session, "session");
        return;
      case 1:
        Intrinsics.checkNotNullParameter(session, "session");
        return;
      default:
        Intrinsics.checkNotNullParameter(session, "session");
    }
  }

  @Override
  public void onReady(CameraCaptureSession session) {
    switch (this.mode) {
      case 2:
        Intrinsics.checkNotNullParameter(session, "session");
        // Mode 2 checks the session and skips the base onReady.
        break;
      default:
        super.onReady(session);
    }

  }

  @Override
  public void onActive(CameraCaptureSession session) {
    switch (this.mode) {
      case 2:
        Intrinsics.checkNotNullParameter(session, "session");
        super.onActive(session);
        break;
      default:
        super.onActive(session);
    }

  }
}
