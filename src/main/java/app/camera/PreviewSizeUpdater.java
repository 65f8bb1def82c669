/*
 * Runnable that publishes a PreviewSurface to the view's frame listener, pairing the host view's
 * size with the frame size and SurfaceTexture captured when the task was made.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.View;
import presenter.SubscriptionPresenter;

public final class PreviewSizeUpdater implements Runnable {
    public final CameraPreviewSurface2 view;
    public final int width;
    public final int height;
    public final SurfaceTexture texture;

    public PreviewSizeUpdater(CameraPreviewSurface2 cameraPreviewSurface2, int width, int height, SurfaceTexture surfaceTexture) {
        this.view = cameraPreviewSurface2;
        this.width = width;
        this.height = height;
        this.texture = surfaceTexture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraPreviewSurface2 cameraPreviewSurface2 = this.view;
        wc.i_2.f("this$0", cameraPreviewSurface2);
        SubscriptionPresenter subscriptionPresenter = cameraPreviewSurface2.frameListener;
        if (subscriptionPresenter != null) {
            // The host view's width and height are read when run executes, not at construction, so
            // a layout change between creating and running the task is reflected; with no frame
            // listener nothing is published.
            View view = cameraPreviewSurface2.hostView;
            int width = view.getWidth();
            int height = view.getHeight();
            int frameWidth = this.width;
            int frameHeight = this.height;
            SurfaceTexture surfaceTexture = this.texture;
            wc.i_2.c(surfaceTexture);
            subscriptionPresenter.publish(new PreviewSurface(new Resolution(width, height), new Resolution(frameWidth, frameHeight), surfaceTexture));
        }
    }
}
