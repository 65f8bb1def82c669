/*
 * Frame listener that, for every new SurfaceTexture frame, counts the frame on the renderer and
 * then asks the preview surface's GL view to render.
 */
package app.camera;

import android.graphics.SurfaceTexture;

public final class PreviewFrameListener2 implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameRenderer renderer;
    public final CameraPreviewSurface2 previewSurface;

    public PreviewFrameListener2(FrameRenderer frameRenderer, CameraPreviewSurface2 cameraPreviewSurface2) {
        this.renderer = frameRenderer;
        this.previewSurface = cameraPreviewSurface2;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        FrameRenderer frameRenderer = this.renderer;
        wc.i_2.f("$r", frameRenderer);
        CameraPreviewSurface2 cameraPreviewSurface2 = this.previewSurface;
        wc.i_2.f("this$0", cameraPreviewSurface2);
        // The counter is raised before requestRender, so a render triggered by this call already
        // sees the new count.
        frameRenderer.frameCount.incrementAndGet();
        cameraPreviewSurface2.glView.requestRender();
    }
}
