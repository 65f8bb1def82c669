/*
 * Reacts on the camera side to one JNIProccessor.ReferenceResult, in one of two modes picked by
 * constructor argument order rather than a flag parameter. Mode 0 watches how long "AVOID_GLARE"
 * keeps being reported and asks the CameraScanner to refocus when that lasts past a threshold
 * while rejects are recent. It keeps its timing state in the scanner's pending and lastRejectTime
 * fields. Mode 1 hands the result to the fragment behind the scanner's callback, updating the
 * alignment overlay's color, type, index, default square and points, and the hint text.
 */
package app.camera;

import app.scan.DebugFlags;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;
import wc.i_2;

public final class AlignmentResultTask implements Runnable {
    /**
     * 0 when built with the result first, 1 when built with the scanner first; run switches on it.
     */
    public final int variant;
    public final CameraScanner controller;
    public final JNIProccessor.ReferenceResult result;

    public AlignmentResultTask(JNIProccessor.ReferenceResult referenceResult, CameraScanner cameraScanner) {
        this.variant = 0;
        this.result = referenceResult;
        this.controller = cameraScanner;
    }

    public AlignmentResultTask(CameraScanner cameraScanner, JNIProccessor.ReferenceResult referenceResult) {
        this.variant = 1;
        this.controller = cameraScanner;
        this.result = referenceResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0: {
                JNIProccessor.ReferenceResult referenceResult = this.result;
                CameraScanner cameraScanner = this.controller;
                i_2.f("this$0", cameraScanner);
                // One timestamp is used for every comparison and write in this run, so all the
                // checks below see the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                if (i_2.a(referenceResult.referenceResult, "AVOID_GLARE")) {
                    // pending holds the time the current glare streak began, or 0 when no streak
                    // is open.
                    long pending = cameraScanner.pending;
                    // Example: pending 10000, now 15500, lastRejectTime 14500 gives 5500 > 5000
                    // and 1000 < 1500, so the streak is closed and a refocus is requested unless
                    // the scanner's setting is paused.
                    if (pending != 0L && currentTimeMillis - pending > 5000L && currentTimeMillis - cameraScanner.lastRejectTime < 1500L) {
                        cameraScanner.pending = 0L;
                        if (!cameraScanner.setting.isPaused()) {
                            cameraScanner.triggerRefocus();
                        }
                    } else if (pending == 0L) {
                        cameraScanner.pending = currentTimeMillis;
                    }
                }
                // This runs after the glare check, so a streak just opened is cleared at once when
                // the last reject is more than 1500 ms old; a streak survives only while rejects
                // keep arriving.
                if (currentTimeMillis - cameraScanner.lastRejectTime > 1500L) {
                    cameraScanner.pending = 0L;
                }
                // lastRejectTime advances only in dark mode, so outside it the 1500 ms window ages
                // and keeps clearing pending.
                if (cameraScanner.darkMode) {
                    cameraScanner.lastRejectTime = currentTimeMillis;
                    return;
                }
                return;
            }
            default: {
                CameraScanner cameraScanner2 = this.controller;
                JNIProccessor.ReferenceResult referenceResult2 = this.result;
                i_2.f("this$0", cameraScanner2);
                // With no callback nothing is drawn; the callback is cast to ScanResultHandler,
                // and the cast throws for any other listener type.
                ProcessorListener processorListener = cameraScanner2.callback;
                if (processorListener != null) {
                    ScanResultHandler scanResultHandler = (ScanResultHandler) processorListener;
                    if (referenceResult2 != null) {
                        boolean areEqual = i_2.a(referenceResult2.referenceResult, "HOLD_STEADY");
                        AbstractCameraFragment abstractCameraFragment = scanResultHandler.fragment;
                        // HOLD_STEADY uses the primary color; any other result uses the CTF color
                        // when DebugFlags.scanMode is "CTF", else the default color.
                        if (areEqual) {
                            AlignmentDeviceView alignmentDeviceView = abstractCameraFragment.alignmentView;
                            i_2.c(alignmentDeviceView);
                            alignmentDeviceView.setColor(AlignmentDeviceView.PRIMARY_COLOR);
                        } else {
                            AlignmentDeviceView alignmentDeviceView2 = abstractCameraFragment.alignmentView;
                            i_2.c(alignmentDeviceView2);
                            int i = AlignmentDeviceView.DEFAULT_COLOR;
                            alignmentDeviceView2.setColor(i_2.a(DebugFlags.scanMode, "CTF") ? AlignmentDeviceView.CTF_COLOR : AlignmentDeviceView.DEFAULT_COLOR);
                        }
                        AlignmentDeviceView alignmentDeviceView3 = abstractCameraFragment.alignmentView;
                        if (alignmentDeviceView3 != null) {
                            alignmentDeviceView3.setType(referenceResult2.type);
                        }
                        AlignmentDeviceView alignmentDeviceView4 = abstractCameraFragment.alignmentView;
                        if (alignmentDeviceView4 != null) {
                            alignmentDeviceView4.setIndex(referenceResult2.squareIndex);
                        }
                        AlignmentDeviceView alignmentDeviceView5 = abstractCameraFragment.alignmentView;
                        if (alignmentDeviceView5 != null) {
                            // The default square is hidden only for the "GS1" device type.
                            alignmentDeviceView5.setShowDefaultSquare(!i_2.a(abstractCameraFragment.deviceType, "GS1"));
                        }
                        CameraController2 cameraController2 = abstractCameraFragment.cameraController;
                        CameraScanner cameraSession;
                        CameraConfig cameraConfig;
                        // A missing controller, session or setting counts as not paused, so the
                        // hint is shown; it is skipped only when the setting reports paused or the
                        // result text is null.
                        if ((cameraController2 == null || (cameraSession = cameraController2.cameraSession) == null || (cameraConfig = cameraSession.setting) == null || !cameraConfig.isPaused()) && referenceResult2.referenceResult != null) {
                            CameraHintView cameraHintView = abstractCameraFragment.infoView;
                            i_2.c(cameraHintView);
                            String str = referenceResult2.referenceResult;
                            i_2.e("referenceResult", str);
                            cameraHintView.showHint(str, false);
                        }
                        if (!i_2.a(referenceResult2.referenceResult, "HOLD_STEADY")) {
                            AlignmentDeviceView alignmentDeviceView6 = abstractCameraFragment.alignmentView;
                            if (alignmentDeviceView6 != null) {
                                alignmentDeviceView6.setPoints(referenceResult2.points);
                            }
                        } else {
                            AlignmentDeviceView alignmentDeviceView7 = abstractCameraFragment.alignmentView;
                            if (alignmentDeviceView7 != null) {
                                alignmentDeviceView7.setPoints(referenceResult2.points);
                            }
                        }
                        // A capture result ends the processing state with both flags false.
                        if (referenceResult2.capture) {
                            scanResultHandler.setProcessingState(false, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
