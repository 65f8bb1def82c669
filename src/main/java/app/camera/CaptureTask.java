/*
 * Runnable that reapplies camera settings to an AbstractCameraFragment's controller, using the tag
 * and the settings read from ReportService when it runs. Mode 0 first rebuilds the camera
 * selector; both modes then call applySettings only while the fragment's processing flag reads
 * true and its cameraController is non-null, passing that same flag object along.
 */
package app.camera;

import app.core.ReportService;
import niska.sdk.internal.AbstractCameraFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureTask implements Runnable {


    public final AbstractCameraFragment owner;
    public final String tag;

    public final ReportService settings;

    // 0 sets up the camera selector before reapplying the settings; any other value only reapplies them.
    public final int mode;

    public CaptureTask(AbstractCameraFragment abstractCameraFragment, String str, ReportService settings, int mode) {
        this.mode = mode;
        this.owner = abstractCameraFragment;
        this.tag = str;
        this.settings = settings;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                AbstractCameraFragment abstractCameraFragment = this.owner;
                // Runs regardless of the processing flag, so the selector is rebuilt even when
                // settings are skipped.
                abstractCameraFragment.setupCameraSelector();
                if (abstractCameraFragment.processing.get()) {
                    CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                    if (cameraController2 != null) {
                        String tag = this.tag;
                        // A null tag makes Intrinsics throw NullPointerException here, but only
                        // after both earlier checks have passed.
                        Intrinsics.checkNotNull(tag);
                        cameraController2.applySettings(tag, settings.getSettings(), abstractCameraFragment.defaultMode(), abstractCameraFragment.processing);
                    }
                }
                // Return keeps mode 0 from falling through into the default branch and applying
                // settings twice.
                return;
            default:
                AbstractCameraFragment abstractCameraFragment2 = this.owner;
                if (abstractCameraFragment2.processing.get()) {
                    CameraController2 cameraController22 = abstractCameraFragment2.cameraController;
                    if (cameraController22 != null) {
                        abstractCameraFragment2.processing.toString();
                        String tag2 = this.tag;
                        Intrinsics.checkNotNull(tag2);
                        cameraController22.applySettings(tag2, settings.getSettings(), abstractCameraFragment2.defaultMode(), abstractCameraFragment2.processing);
                    }
                }

        }

    }
}
