/*
 * Runnable that applies one step to a CameraController and a CameraScanner, chosen by kind. Kinds
 * 0 and 1 stop the controller and clear the scanner's refocusPending flag, in opposite orders. Any
 * other kind counts a picture taken and then sets the controller's flash from the scanner's frame
 * limiter.
 */
package app.camera;

import niska.sdk.internal.CameraScanner;

public final class CameraTask implements Runnable {
    public final int kind;
    public final CameraController camera;
    public final CameraScanner scanner;

    public CameraTask(CameraScanner scanner, CameraController camera, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.camera = camera;
    }

    /**
     * The two-argument form always uses kind 0, which stops the controller before clearing the
     * flag.
     */
    public CameraTask(CameraController camera, CameraScanner scanner) {
        this.kind = 0;
        this.camera = camera;
        this.scanner = scanner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                CameraController cameraController = this.camera;
                wc.i_2.f("$camera", cameraController);
                CameraScanner cameraScanner = this.scanner;
                wc.i_2.f("this$0", cameraScanner);
                // Here onStop runs while refocusPending still holds its old value; kind 1 clears
                // the flag first, so anything onStop reaches sees false.
                cameraController.onStop();
                cameraScanner.refocusPending = false;
                break;
            case 1:
                CameraScanner cameraScanner2 = this.scanner;
                wc.i_2.f("this$0", cameraScanner2);
                CameraController cameraController2 = this.camera;
                wc.i_2.f("$camera", cameraController2);
                cameraScanner2.refocusPending = false;
                cameraController2.onStop();
                break;
            default:
                CameraScanner cameraScanner3 = this.scanner;
                wc.i_2.f("this$0", cameraScanner3);
                CameraController cameraController3 = this.camera;
                cameraScanner3.stats.increment(CounterKind.TakePictureCount);
                // Flash is on exactly when frameLimiter reports it is running and off otherwise,
                // and this is set only after the counter has been incremented.
                cameraController3.setFlashEnabled(cameraScanner3.frameLimiter.isRunning());
                break;
        }
    }
}
