/*
 * Runnable that measures exposure for one preview frame and decides whether the scanner should
 * adjust. It then lets the scanner process the frame and posts the resulting action back on the
 * scanner's handler as a TaskRunnable. Without a future, brightness is measured here from the raw
 * bytes; with one, run blocks until that future yields an ExposureMetering. Any failure posts a
 * different TaskRunnable that carries the frame instead of an action.
 */
package app.camera;

import android.os.Handler;

import java.util.Objects;

import future.ImageFuture;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ImageHolder;
import kotlin.jvm.internal.Intrinsics;
import app.sytetix.task.TaskRunnable;

public final class ImageProcessTask implements Runnable {

    public ImageProcessTask(final ImageFuture imageFuture,
                            final CameraScanner cameraScanner,
                            final byte[] imageData,
                            final ImageHolder imageHolder,
                            final boolean isFront,
                            final boolean allowDark,
                            final ImageHolder imageHolder2,
                            final CameraController cameraController) {

        this.future = imageFuture;

        this.owner = cameraScanner;
        this.data = imageData;
        this.imageHolder = imageHolder;
        this.isFront = isFront;
        this.allowDark = allowDark;
        this.fallbackImage = imageHolder2;
        this.callback = cameraController;
    }

    @Override
    public final void run() {

        final ImageFuture imageFuture = this.future;
        final byte[] imageData = this.data;
        final CameraScanner cameraScanner = this.owner;
        Intrinsics.checkNotNullParameter(cameraScanner, "this$0");
        final Handler cameraHandler = cameraScanner.handler;
        final ImageHolder imageHolder = this.imageHolder;


        final ImageHolder imageHolder2 = this.fallbackImage;
        final CameraController cameraController = this.callback;
        final boolean adjust;
        try {

            Objects.toString(imageFuture);
            ExposureMetering exposureMetering;
            // Raw data is needed only on this path; the check throws when it is null, and the
            // error lands in the catch.
            if (imageFuture == null) {
                Intrinsics.checkNotNull(imageData);
                exposureMetering = cameraScanner.measureBrightness(imageHolder.orientation(), imageHolder.getBufferStride(), imageData);
            } else {
                exposureMetering = (ExposureMetering) imageFuture.get();
            }

            boolean adjustDefault = false;
            // Frames measured here never request adjustment; only a future's metering can set
            // adjust.
            if (imageFuture == null) {
                adjust = false;
            } else {
                ChangeKind direction = exposureMetering.direction;
                int level = exposureMetering.value;
                // Example: Negative direction, rear camera and level 220 give true, while level
                // 200 or a front camera give false. Positive with allowDark false gives true at
                // level 150 and false at 180. Positive with allowDark true always gives false.
                if (direction == ChangeKind.Negative
                        && !this.isFront && level >= 210) {
                    adjust = true;
                } else if (direction == ChangeKind.Positive) {
                    adjust = !this.allowDark && level <= 170;
                } else {
                    adjust = adjustDefault;
                }
            }

            int currentLevel = exposureMetering.value;
            Objects.toString(exposureMetering.direction);
            ControlAction action = cameraScanner.processPreview(imageHolder2, adjust);
            action.toString();

            // The action reaches the controller through the scanner's handler, not on the thread
            // running this task.
            cameraHandler.post((Runnable) (new TaskRunnable(cameraController,
                    cameraScanner, action, 16)));
        } catch (Throwable error) {
            error.toString();
            error.getLocalizedMessage();
            // The failure path posts the frame and the scanner instead of an action, so the
            // controller is still notified when measuring or processing fails.
            cameraHandler.post((Runnable) (new TaskRunnable(cameraController,
                    imageHolder2, cameraScanner, 17)));
        }

    }

    public final ImageFuture future;
    public final CameraScanner owner;
    public final byte[] data;
    public final ImageHolder imageHolder;
    public final boolean isFront;
    public final boolean allowDark;
    public final ImageHolder fallbackImage;
    public final CameraController callback;
}
