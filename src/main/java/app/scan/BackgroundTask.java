package app.scan;

import android.os.Bundle;

import app.core.SyteTixClient;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScannerCallback;

import wc.i_2;

/**
 * Runs on its own thread; kind decides which type target has to be.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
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
                // Kind 0 needs a ProcessorOutput as target, and any other kind needs a
                // CameraScanner; otherwise the cast throws.
                JNIProccessor.ProcessorOutput output =
                        (JNIProccessor.ProcessorOutput) target;
                i_2.f("$output", output);
                // DebugFlags.instance is read again before each call, and a step is skipped when
                // it is null. A null bundle means nothing is submitted.
                Bundle bundle = DebugFlags.instance != null
                        ? DebugFlags.instance.buildResultBundle(output, flag) : null;
                if (bundle != null) {
                    if (DebugFlags.instance != null)
                        SyteTixClient.putThumbnail(output, bundle);
                    if (DebugFlags.instance != null)
                        DebugFlags.instance.submitBundle(bundle);
                }
                return;
            }
            default: {
                CameraScanner scanner = (CameraScanner) target;
                i_2.f("this$0", scanner);
                if (scanner.callback != null)
                    r8.b_2.p(scanner.callback, true);
                if (flag && scanner.callback != null) {
                    AbstractCameraFragment host = ((ScannerCallback) scanner.callback).fragment;
                    // The camera is closed before its settings are reapplied. This happens only
                    // when flag is true and a callback is set.
                    if (host.cameraController != null)
                        host.cameraController.closeCamera(true);
                    if (host.cameraController != null) {
                        String deviceType = host.deviceType;
                        SyteTixClient settings = host.getSettings();
                        i_2.c(settings);
                        host.cameraController.applySettings(deviceType, settings.cameraConfig,
                                host.defaultMode(), host.processing);
                    }
                }
            }
        }
    }
}
