package app.camera;

import app.scan.FullResult;
import niska.sdk.internal.AbstractCameraFragment;

/**
 * What a camera feature that did not keep a result falls back to: the result dispatch of that
 * kind (ResultDispatchTask: 0 the result sink, others the screen's own result page).
 */
public final class ResultFallback implements Runnable {
    public final ResultDispatchTask dispatch;

    public ResultFallback(AbstractCameraFragment fragment, FullResult result, int kind) {
        this.dispatch = new ResultDispatchTask(fragment, result, kind);
    }

    @Override
    public void run() {
        dispatch.run();
    }
}
