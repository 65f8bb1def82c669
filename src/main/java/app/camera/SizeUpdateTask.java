/*
 * Runnable bound to a FocusCamera, which it uses as a CameraController; any kind other than 0
 * resizes the controller's preview view to the scanner's current preview size.
 */
package app.camera;

import java.lang.ref.WeakReference;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;

public final class SizeUpdateTask implements Runnable {
    public final int kind;
    public final FocusCamera holder;

    public SizeUpdateTask(FocusCamera holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                FocusCamera cameraHolder = this.holder;
                wc.i_2.f("this$0", cameraHolder);
                JNIProccessor.class.getClass();
                new WeakReference<>(cameraHolder);
                break;
            default:
                CameraController cameraController = this.holder;
                wc.i_2.f("this$0", cameraController);
                CameraPreviewView cameraPreviewView = cameraController.preview;
                wc.i_2.c(cameraPreviewView);
                CameraScanner cameraScanner = cameraController.camera;
                wc.i_2.c(cameraScanner);
                Resolution resolution = cameraScanner.previewSize;
                wc.i_2.c(resolution);
                int i2 = resolution.height;
                CameraScanner cameraScanner2 = cameraController.camera;
                wc.i_2.c(cameraScanner2);
                Resolution resolution2 = cameraScanner2.previewSize;
                wc.i_2.c(resolution2);
                // Height is passed first and width second, so a 1920 by 1080 preview size calls
                // onChange(1080, 1920); previewSize is read from the scanner twice, once for each
                // dimension.
                cameraPreviewView.onChange(i2, resolution2.width);
                break;
        }
    }
}
