package app.camera;

import android.graphics.SurfaceTexture;
import wc.Intrinsics;

/**
 * For each new frame, posts a TextureReleaser to the owner's render handler, so the work runs on
 * that handler's thread rather than the callback thread.
 */
public final class PreviewFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final CameraPreviewSurface2 owner;

    public PreviewFrameListener(CameraPreviewSurface2 previewSurface) {
        this.owner = previewSurface;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        CameraPreviewSurface2 previewSurface = this.owner;
        Intrinsics.f("this$0", previewSurface);
        TextureReleaser textureReleaser = new TextureReleaser(surfaceTexture,1);
        previewSurface.renderHandler.post(textureReleaser);
    }
}
