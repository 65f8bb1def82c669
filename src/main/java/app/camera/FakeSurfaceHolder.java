/*
 * Presents a CameraPreviewSurface as a SurfaceHolder. Only getSurface does real work, by
 * delegating to the provider. Callback, size and format calls are ignored, canvas locks return a
 * new Canvas with no surface behind it, and the frame is an empty Rect.
 */
package app.camera;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class FakeSurfaceHolder implements SurfaceHolder {
    public final CameraPreviewSurface surfaceProvider;
    @Override public final void addCallback(Callback callback) {
    }
    @Override public final Canvas lockCanvas() {
        return new Canvas();

    }
    public FakeSurfaceHolder(CameraPreviewSurface surfaceProvider) {
        super();
        this.surfaceProvider = surfaceProvider;
    }
    @Override public final Surface getSurface() {
        // Each call asks the provider again, so a surface the provider has replaced is seen on the
        // next call.
        return this.surfaceProvider.getSurface();

    }
    @Override public final void removeCallback(Callback callback) {
    }
    @Override public final void setSizeFromLayout() {
    }
    @Override public final boolean isCreating() {
        // Always false, as this holder has no creation phase to report.
        return false;

    }
    @Override public final Canvas lockCanvas(Rect rect) {
        return new Canvas();

    }
    @Override public final void setFixedSize(int width, int height) { }
    @Override public final Rect getSurfaceFrame() {
        return new Rect();

    }
    @Override public final void setFormat(int type) { }
    @Override public final void setKeepScreenOn(boolean on) { }
    @Override public final void setType(int type) { }
    @Override public final void unlockCanvasAndPost(Canvas canvas) { }
}
