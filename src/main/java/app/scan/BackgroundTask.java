/*
 * Runs one of two jobs on whatever thread executes it, chosen by kind. Kind 0 takes a processor
 * output and asks DebugFlags.client to build a result bundle from it. When a bundle comes back, a
 * thumbnail is added through ReportService and the bundle is submitted. Any other kind takes a
 * CameraScanner and resets its callback's progress to zero. When flag is set, it also closes the
 * host fragment's camera and applies that fragment's settings again. ProcessorCallback.onProcessed
 * creates kind 0 tasks, each on a fresh thread.
 */
package app.scan;

import android.os.Bundle;

import app.core.ReportService;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanResultHandler;

import wc.i_2;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 for the output path, any other value for the camera path.
     */
    public final int kind;
    /**
     * Must be a JNIProccessor.ProcessorOutput for kind 0 and a CameraScanner otherwise; any other
     * object makes the cast in run throw ClassCastException.
     */
    public final Object target;
    /**
     * For kind 0 this is passed to buildResult; for other kinds it asks for the camera to be
     * closed and reconfigured.
     */
    public final boolean flag;

    public BackgroundTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    // Kind 0 hands a processed output on; any other kind restarts the scanner's camera.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                JNIProccessor.ProcessorOutput output =
                        (JNIProccessor.ProcessorOutput) target;
                i_2.f("$output", output);
                // DebugFlags.client is read again before each call, and a step is skipped when
                // it is null. A null bundle means nothing is submitted.
                Bundle bundle = DebugFlags.client != null
                        ? DebugFlags.client.buildResult(output, flag) : null;
                if (bundle != null) {
                    if (DebugFlags.client != null)
                        ReportService.putThumbnail(output, bundle);
                    if (DebugFlags.client != null)
                        DebugFlags.client.submitReport(bundle);
                }
                return;
            }
            default: {
                CameraScanner scanner = (CameraScanner) target;
                i_2.f("this$0", scanner);
                if (scanner.callback != null)
                    ((ScanResultHandler) scanner.callback).updateProgress(0.0F, true);
                if (flag && scanner.callback != null) {
                    AbstractCameraFragment host = ((ScanResultHandler) scanner.callback).fragment;
                    if (host.cameraController != null)
                        host.cameraController.closeCamera(true);
                    // The controller is read again after closeCamera, so settings are applied only
                    // while a controller is still set.
                    if (host.cameraController != null) {
                        String deviceType = host.deviceType;
                        ReportService settings = host.getSettings();
                        i_2.c(settings);
                        host.cameraController.applySettings(deviceType, settings.getSettings(),
                                host.defaultMode(), host.processing);
                    }
                }
            }
        }
    }
}
