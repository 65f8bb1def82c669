/*
 * Runnable that hands a FullResult from an AbstractCameraFragment to a display target chosen by
 * kind. Kind 0 uses the fragment's resultSink as a ResultPresenter, and any other kind uses its
 * outputQueue page. Both pass the fragment's completionCallback along with the result, and all
 * fragment fields are read when run executes.
 */
package app.camera;

import app.scan.FullResult;
import app.scan.ResultPresenter;
import app.scan.ResultSink;
import app.ui.ProcessorPage;
import niska.sdk.internal.AbstractCameraFragment;

public final class ResultDispatchTask implements Runnable {
    public final int kind;
    public final AbstractCameraFragment fragment;
    public final FullResult result;

    public ResultDispatchTask(AbstractCameraFragment fragment, FullResult result, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AbstractCameraFragment abstractCameraFragment = this.fragment;
        switch (i) {
            case 0:
                wc.i_2.f("this$0", abstractCameraFragment);
                FullResult fullResult = this.result;
                wc.i_2.f("$result", fullResult);
                ResultSink resultSink = abstractCameraFragment.resultSink;
                wc.i_2.c(resultSink);
                Runnable runnable = abstractCameraFragment.completionCallback;
                wc.i_2.c(runnable);
                ((ResultPresenter) resultSink).handleResult(fullResult, runnable);
                break;
            default:
                wc.i_2.f("this$0", abstractCameraFragment);
                FullResult fullResult2 = this.result;
                ProcessorPage processorPage = abstractCameraFragment.outputQueue;
                wc.i_2.c(processorPage);
                Runnable runnable2 = abstractCameraFragment.completionCallback;
                wc.i_2.c(runnable2);
                // Passes the same result and callback as kind 0, shown through
                // ProcessorPage.showResult instead.
                processorPage.showResult(fullResult2, runnable2);
                break;
        }
    }
}
