/*
 * Turns pinch gestures into zoom values posted to the host's camera controller, and keeps the
 * accumulated zoom across gestures in scale.
 */
package app.camera;

import android.view.ScaleGestureDetector;

import kotlin.jvm.internal.Intrinsics;
import niska.sdk.internal.AbstractCameraFragment;

public final class ScaleListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    public final AbstractCameraFragment host;

    public float scale;

    public ScaleListener(final AbstractCameraFragment host) {
        super();
        this.host = host;
        scale = 1.0f;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");

        final CameraController2 c = host.cameraController;

        if (c != null) {
            // The factor is measured from the start of the gesture, so scale 2.0 with a pinch
            // factor of 1.5 posts 3.0.
            final float zoom = scaleGestureDetector.getScaleFactor()*scale;
            c.handler.post(new ControllerTask(c, zoom, 1));
        }

        // Returning false keeps the detector accumulating from the start of the gesture instead of
        // restarting with each event.
        return false;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        return true;
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        // Folds the gesture's final factor into scale, even when no controller received the zoom.
        scale = scaleGestureDetector.getScaleFactor()*scale;
    }
}
