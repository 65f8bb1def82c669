/*
 * Defers the delivery of a TransformationInfo to its listener through one of two SurfaceRequest
 * helpers. Kind 0 picks the first helper and any other value picks the second; all fields are
 * final, so repeated runs repeat the same call.
 */
package camera;

import androidx.camera.core.SurfaceRequest;

public final class TransformationRunnable implements Runnable {
    public final int kind;
    public final SurfaceRequest.TransformationInfoListener listener;
    public final SurfaceRequest.TransformationInfo info;

    public TransformationRunnable(SurfaceRequest.TransformationInfoListener listener, SurfaceRequest.TransformationInfo info, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SurfaceRequest.i(listener, info);
                break;
            default:
                SurfaceRequest.a(listener, info);
                break;
        }
    }
}
