/*
 * Runnable that delivers one JNIProccessor output to the CameraScanner's current callback, with
 * kind choosing the step. Kinds 0 and 1 report the output's edge blur value as progress and differ
 * only in the boolean they pass. Any other kind reports the output itself as a result. The
 * callback is read from the scanner when run executes, not when the task is built.
 */
package app.camera;

import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;

public final class BlurTask implements Runnable {
    public final int kind;
    public final CameraScanner scanner;
    public final JNIProccessor.ProcessorOutput output;

    public BlurTask(CameraScanner scanner, JNIProccessor.ProcessorOutput output, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.output = output;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        JNIProccessor.ProcessorOutput processorOutput = this.output;
        CameraScanner cameraScanner = this.scanner;
        switch (i) {
            case 0:
                wc.i_2.f("this$0", cameraScanner);
                wc.i_2.f("$output", processorOutput);
                ProcessorListener processorListener = cameraScanner.callback;
                // A null callback makes the progress kinds do nothing, so progress posted after
                // the listener is cleared is dropped.
                if (processorListener != null) {
                    ((ScanResultHandler) processorListener).updateProgress((float) processorOutput.edgeBlurValue, false);
                    break;
                }
                break;
            case 1:
                wc.i_2.f("this$0", cameraScanner);
                wc.i_2.f("$output", processorOutput);
                ProcessorListener processorListener2 = cameraScanner.callback;
                if (processorListener2 != null) {
                    ((ScanResultHandler) processorListener2).updateProgress((float) processorOutput.edgeBlurValue, true);
                    break;
                }
                break;
            default:
                wc.i_2.f("this$0", cameraScanner);
                ProcessorListener processorListener3 = cameraScanner.callback;
                // Unlike kinds 0 and 1, this path has no null branch: the callback goes to
                // wc.i_2.c and is then cast and used directly.
                wc.i_2.c(processorListener3);
                ((ScanResultHandler) processorListener3).reportResult(processorOutput, true, true);
                break;
        }
    }
}
