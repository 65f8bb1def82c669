package app.camera;

import android.graphics.SurfaceTexture;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(previewSurface, "this$0");
        TextureReleaser textureReleaser = new TextureReleaser(surfaceTexture,1);
        previewSurface.renderHandler.post(textureReleaser);
    }
}
