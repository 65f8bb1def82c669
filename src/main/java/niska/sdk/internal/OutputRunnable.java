/*
 * Runs one of two deferred jobs chosen by kind; both arguments arrive untyped and are cast inside
 * run. Kind 0 takes a processor output and its camera fragment: it passes the output's UUID to the
 * processor singleton, then, in reject mode with a backup file, posts a TaskRunnable of kind 22 to
 * the UI thread. Any other kind takes a preview surface and a camera controller, and sizes the
 * surface to the camera's resolution.
 */
package niska.sdk.internal;

import android.app.Activity;

import app.camera.CameraController;
import app.camera.CameraPreviewSurface;
import app.camera.Resolution;
import app.runner.TaskRunnable;

public final class OutputRunnable implements Runnable {
    /**
     * Selects the arm in run: only 0 has its own case, and every other value runs the default
     * case.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public OutputRunnable(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        first = arg0;
        second = arg1;
    }

    @Override
    public final void run() {
        Object arg0 = first;
        Object arg1 = second;
        switch (kind) {
            case 0:
                JNIProccessor.ProcessorOutput output = (JNIProccessor.ProcessorOutput)arg0;
                wc.i_2.f("$output", output);
                AbstractCameraFragment fragment = (AbstractCameraFragment)arg1;
                wc.i_2.f("this$0", fragment);

                JNIProccessor.JNIProccessorInstanceHolder.mInstance._14(output.getUUID());

                // Reject mode and the backup file are checked again here, so a change made after
                // submission is respected. Without an activity nothing is posted.
                if (JNIProccessor.getIsRejectMode()) {
                    if (output.backupFilename != null) {
                        Activity activity = fragment.getHost().getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new TaskRunnable(22, fragment, output));
                        }
                    }
                }
                break;

            default:
                CameraController controller = (CameraController)arg1;
                wc.i_2.f("this$0", controller);
                CameraPreviewSurface device = (CameraPreviewSurface)arg0;

                CameraScanner camera = controller.camera;
                wc.i_2.c(camera);
                Resolution resolution = camera.resolution;
                wc.i_2.c(resolution);
                int x = resolution.width;
                CameraScanner camera2 = controller.camera;
                wc.i_2.c(camera2);
                Resolution resolution2 = camera2.resolution;
                wc.i_2.c(resolution2);
                int y = resolution2.height;

                device.setSize(x, y);
                break;
        }
    }
}
