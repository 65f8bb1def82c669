/*
 * Runnable that applies one float value to the controller's active CameraScanner, with kind
 * choosing the target. Kind 0 writes zoom into the processor config, calls the processor's _10,
 * and copies calculatedOptimalPixel to the scanner. It then releases and restarts capture. Kind 1
 * sets scaleFactor and restarts capture. Any other kind sets the default zoom, restarts capture
 * and swaps the queued control task for a new one. Every kind does nothing when cameraSession is
 * null.
 */
package app.camera;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsUpdateTask implements Runnable {
  public final int kind;

  public final CameraController2 controller;

  public final float value;

  public SettingsUpdateTask(CameraController2 controller, float value, int kind) {
    super();
    this.kind = kind;
    this.controller = controller;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        CameraController2 controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        CameraScanner scanner = controller.cameraSession;
        if (scanner != null) {
          JNIProccessor processor = scanner.processor;
          if (processor != null) {
            JNIProccessor.ProcessorConfig config = processor.mConfig;
            if (config != null) {
              config.zoom = this.value;
            }
          }

          // _10 runs whenever a processor exists, even when its config is null.
          if (processor != null) {
            processor._10();
          }

          JNIProccessor currentProcessor = scanner.processor;
          // From here on, kind 0 needs a non-null processor and config, or it throws before
          // capture restarts.
          Intrinsics.checkNotNull(currentProcessor);
          scanner.calculatedPixel = currentProcessor.mConfig.calculatedOptimalPixel;
          CameraController camera = scanner.camera;
          if (camera != null) {
            // The camera is released before capture() is called, so capture restarts with the new
            // zoom.
            camera.onRelease();
          }

          CameraController currentCamera = scanner.camera;
          if (currentCamera != null) {
            currentCamera.capture();
          }
        }
        return;
      }
      case 1: {
        CameraController2 controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        CameraScanner scanner = controller.cameraSession;
        if (scanner != null) {
          // Only scaleFactor changes. The processor and the pending control task are left as they
          // are.
          scanner.scaleFactor = this.value;
          CameraController camera = scanner.camera;
          if (camera != null) {
            camera.capture();
          }
        }
        return;
      }
      default: {
        CameraController2 controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        CameraScanner scanner = controller.cameraSession;
        if (scanner != null) {
          scanner.setting.defaultZoom = this.value;
          CameraController camera = scanner.camera;
          if (camera != null) {
            camera.capture();
          }

          Future pending = scanner.pendingTask;
          if (pending != null) {
            // cancel(false) drops a queued task but lets a running one finish.
            pending.cancel(false);
          }

          ThreadPoolExecutor executor = scanner.cameraExecutor;
          // purge clears cancelled tasks out of the queue. The new ControlTask is stored so the
          // next update can cancel it, which leaves at most one tracked pending task.
          executor.purge();
          Future submitted = executor.submit(new ControlTask(scanner, 2));
          scanner.pendingTask = submitted;
        }
        return;
      }
    }
  }
}
