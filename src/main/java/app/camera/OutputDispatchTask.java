/*
 * Runnable that pushes the processor output held in a Ref.ObjectRef through the CameraScanner's
 * callback, used as a ScanResultHandler. Kinds 0 and 1 run the same three steps: reportResult with
 * false and true, then handleOutput, then setProcessingState(true, true). Any other kind first
 * passes the callback to MediaTypes.notifyListener with true and then calls handleOutput. The
 * output is read from the ref when run executes, so it is whatever was last stored there before
 * the task ran.
 */
package app.camera;

import app.util.MediaTypes;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;
import kotlin.jvm.internal.Ref;

public final class OutputDispatchTask implements Runnable {
    public final int kind;
    public final CameraScanner scanner;
    public final Ref.ObjectRef outputRef;

    public OutputDispatchTask(CameraScanner scanner, Ref.ObjectRef outputRef, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.outputRef = outputRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Because only the ref is captured, a task posted before the output is assigned still sees
        // that output once it runs.
        Ref.ObjectRef holder = this.outputRef;
        CameraScanner cameraScanner = this.scanner;
        switch (i) {
            case 0:
                wc.i_2.f("this$0", cameraScanner);
                // The callback is fetched again before each step, so if one step clears it, the
                // steps after it are skipped instead of reaching a stale listener.
                ProcessorListener processorListener = cameraScanner.callback;
                if (processorListener != null) {
                    // The ref is read separately for each call; unless something reassigns it in
                    // between, reportResult and handleOutput get the same output.
                    JNIProccessor.ProcessorOutput first = (JNIProccessor.ProcessorOutput) holder.element;
                    wc.i_2.f("output", first);
                    ((ScanResultHandler) processorListener).reportResult(first, false, true);
                }
                ProcessorListener processorListener2 = cameraScanner.callback;
                if (processorListener2 != null) {
                    JNIProccessor.ProcessorOutput second = (JNIProccessor.ProcessorOutput) holder.element;
                    ((ScanResultHandler) processorListener2).handleOutput(second);
                }
                ProcessorListener processorListener3 = cameraScanner.callback;
                if (processorListener3 != null) {
                    ((ScanResultHandler) processorListener3).setProcessingState(true, true);
                    break;
                }
                break;
            // Kind 1 repeats kind 0 step for step, so both values behave the same.
            case 1:
                wc.i_2.f("this$0", cameraScanner);
                ProcessorListener processorListener4 = cameraScanner.callback;
                if (processorListener4 != null) {
                    JNIProccessor.ProcessorOutput first2 = (JNIProccessor.ProcessorOutput) holder.element;
                    wc.i_2.f("output", first2);
                    ((ScanResultHandler) processorListener4).reportResult(first2, false, true);
                }
                ProcessorListener processorListener5 = cameraScanner.callback;
                if (processorListener5 != null) {
                    JNIProccessor.ProcessorOutput second2 = (JNIProccessor.ProcessorOutput) holder.element;
                    ((ScanResultHandler) processorListener5).handleOutput(second2);
                }
                ProcessorListener processorListener6 = cameraScanner.callback;
                if (processorListener6 != null) {
                    ((ScanResultHandler) processorListener6).setProcessingState(true, true);
                    break;
                }
                break;
            default:
                wc.i_2.f("this$0", cameraScanner);
                ProcessorListener processorListener7 = cameraScanner.callback;
                if (processorListener7 != null) {
                    // The notification comes before handleOutput, and a null callback skips both
                    // calls.
                    MediaTypes.notifyListener(processorListener7, true);
                }
                ProcessorListener processorListener8 = cameraScanner.callback;
                if (processorListener8 != null) {
                    JNIProccessor.ProcessorOutput third = (JNIProccessor.ProcessorOutput) holder.element;
                    ((ScanResultHandler) processorListener8).handleOutput(third);
                    break;
                }
                break;
        }
    }
}
