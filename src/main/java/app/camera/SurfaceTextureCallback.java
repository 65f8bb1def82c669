/*
 * Turns TextureView surface events into PreviewSurface objects for a SubscriptionPresenter. Each
 * event pairs the view's current size with the texture size the event reports, and frame updates
 * are ignored.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import presenter.SubscriptionPresenter;

public final class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {

    public final TextureView view;
    public final SubscriptionPresenter listener;

    public SurfaceTextureCallback(TextureView view, SubscriptionPresenter listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The view size is read at event time and may differ from the buffer size passed in by the
        // system.
        PreviewSurface instance = new PreviewSurface(new Resolution(view.getWidth(), view.getHeight()),
                new Resolution(width, height), surface);
        listener.onSurfaceAvailable(instance);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PreviewSurface instance = new PreviewSurface(new Resolution(view.getWidth(), view.getHeight()),
                new Resolution(0, 0), surface);

        listener.onSurfaceDestroyed(instance);
        // Returning false tells TextureView not to release the SurfaceTexture itself, which leaves
        // releasing it to other code.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        PreviewSurface instance = new PreviewSurface(new Resolution(view.getWidth(), view.getHeight()),
                new Resolution(width, height), surface);

        listener.onSurfaceSizeChanged(instance);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
