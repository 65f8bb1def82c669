/*
 * A scan feature that does nothing beyond asking the scanner to refresh its configuration. It
 * always reports ready and running, never calibrated, supported or holding a result, shows the
 * status "Normal", and returns null from its offset, score and range getters.
 */
package app.camera;

import android.widget.RelativeLayout;

import app.scan.FullResult;
import niska.sdk.internal.CameraScanner;
import wc.i_2;

public class NormalPreviewMode implements ScanFeature {
    @Override
    public final boolean isCalibrated() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isRunning() {
        return true;
    }

    @Override
    public final void attachTo(RelativeLayout relativeLayout) {
        i_2.f("layout", relativeLayout);
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final String getStatusText() {
        return "Normal";
    }

    @Override
    public final boolean hasResult() {
        return false;
    }

    @Override
    public final Float getOffset() {
        return null;
    }

    /**
     * Applying a result ignores any scan data and only triggers the controller's configuration
     * update.
     */
    @Override
    public final void applyResult(CameraScanner controller) {
        i_2.f("controller", controller);
        i_2.f("controller", controller);
        controller.updateConfig();
    }

    @Override
    public final Float getScore() {
        return null;
    }

    @Override
    public final Float getMinValue() {
        return null;
    }

    @Override
    public final Float getMaxValue() {
        return null;
    }

    /**
     * Returns false without running resume or callback. This is the one overridable method, since
     * neither the class nor this method is final.
     */
    @Override
    public boolean startCalibration(CameraScanner controller, FullResult scan, Runnable resume, Runnable callback) {
        i_2.f("controller", controller);
        i_2.f("resume", resume);
        return false;
    }
}
