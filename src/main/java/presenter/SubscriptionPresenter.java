package presenter;

import app.camera.CameraPreviewSurface;
import streams.SurfaceTextureObservable;

/**
 * Takes the surface events of a preview target and publishes the surfaces to the camera through
 * the preview view's observable.
 */
public final class SubscriptionPresenter {
    public final SurfaceTextureObservable observable;

    public SubscriptionPresenter(SurfaceTextureObservable observable) {
        this.observable = observable;
    }

    public void publish(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceAvailable(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceSizeChanged(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceReady(CameraPreviewSurface surface) {
        observable.publish(surface);
    }

    public void onSurfaceDestroyed(CameraPreviewSurface surface) {
        observable.clear();
    }
}
