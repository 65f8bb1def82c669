package app.camera;

import android.os.Handler;

import com.lannovo.sytetix.R;

import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;

/**
 * Posted to the camera thread after a calibration scan: shows the calibration hint on the scan
 * screen (show) or takes the hints down, on the main thread.
 */
public final class HintTask implements Runnable {
    public final CameraController2 controller;
    public final boolean show;
    public final boolean keep;

    public HintTask(CameraController2 controller, boolean show, boolean keep) {
        this.controller = controller;
        this.show = show;
        this.keep = keep;
    }

    @Override
    public void run() {
        Handler handler = controller.callbackHandler;
        ProcessorListener holder = controller.cameraHolder;
        if (handler == null || !(holder instanceof ScanResultHandler)) {
            return;
        }
        CameraHintView view = ((ScanResultHandler) holder).fragment.infoView;
        if (view == null) {
            return;
        }
        handler.post(() -> {
            if (show) {
                view.showMessage(view.getContext().getString(R.string.n4sk_calibration_hint), keep);
            } else {
                view.hideHints();
            }
        });
    }
}
