package app.camera;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks the controller to recompute its exposure bracket (throttled, keepFrame) with the two flags.
 */
public final class SafeInvokeTask implements Runnable {
  public final CameraController2 controller;

  public final boolean firstFlag;

  public final boolean secondFlag;

  public SafeInvokeTask(CameraController2 controller, boolean firstFlag, boolean secondFlag) {
    super();
    this.controller = controller;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  @Override
  public final void run() {
    boolean firstFlag = this.firstFlag;
    boolean secondFlag = this.secondFlag;
    CameraController2 controller = this.controller;
    Intrinsics.checkNotNullParameter(controller, "this$0");
    try {
      // Any Exception is swallowed, so the caller never learns of a failure. Errors still
      // propagate.
      controller.updateExposureBracket(firstFlag, secondFlag);
    } catch (Exception e) {
      // failures are ignored
    }
  }
}
