/*
 * Runnable that shows a focus value on the scan fragment. Through the scanner's callback, taken as
 * a ScanResultHandler, it writes focusValue as text into the fragment's label. Nothing happens
 * when there is no callback, when DebugFlags.scanMode is "CTF", or when the fragment's camera
 * setting reports paused.
 */
package app.camera;

import app.scan.DebugFlags;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;
import wc.i_2;

public final class FocusUpdateTask implements Runnable {
    public final int focusValue;
    public final float offsetX;
    public final float offsetY;
    public final CameraScanner owner;

    public FocusUpdateTask(CameraScanner cameraScanner, int i, float f, float f2) {
        this.owner = cameraScanner;
        this.focusValue = i;
        this.offsetX = f;
        this.offsetY = f2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraScanner cameraScanner = this.owner;
        i_2.f("this$0", cameraScanner);
        ProcessorListener processorListener = cameraScanner.callback;
        if (processorListener != null) {
            ScanResultHandler scanResultHandler = (ScanResultHandler) processorListener;
            if (!i_2.a(DebugFlags.scanMode, "CTF")) {
                AbstractCameraFragment abstractCameraFragment = scanResultHandler.fragment;
                CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                CameraConfig cameraConfig;
                // A missing controller, session or setting counts as not paused. The local
                // cameraScanner is reassigned to the fragment's session here; this.owner is left
                // as it was.
                if (cameraController2 == null || (cameraScanner = cameraController2.cameraSession) == null || (cameraConfig = cameraScanner.setting) == null || !cameraConfig.isPaused()) {
                    String.valueOf(this.offsetX);
                    // Example: focusValue 120 gives the label "120".
                    abstractCameraFragment.label = String.valueOf(this.focusValue);
                    String.valueOf(this.offsetY);
                }
            }
        }
    }
}
