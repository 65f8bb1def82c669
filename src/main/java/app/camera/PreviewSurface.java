/*
 * Adapts a SurfaceTexture to CameraPreviewSurface, creating one Surface for it at construction and
 * returning that same Surface on every call.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

public final class PreviewSurface implements CameraPreviewSurface {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;
    public final boolean released;
    public final Resolution size;
    public final SurfaceTexture texture;

    public PreviewSurface(Resolution size, Resolution resolution, SurfaceTexture surfaceTexture) {
        wc.i_2.f("surfaceTexture", surfaceTexture);
        this.size = size;
        this.surfaceTexture = surfaceTexture;
        this.surface = new Surface(surfaceTexture);
        // isReleased exists only from API 26, so older devices record false; the value is a
        // snapshot taken here and is not refreshed if the texture is released later.
        this.released = (Build.VERSION.SDK_INT >= 26) ? surfaceTexture.isReleased() : false;
        this.texture = surfaceTexture;
    }

    @Override // app.camera.CameraPreviewSurface
    public final SurfaceTexture getSurfaceTexture() {
        return this.texture;
    }

    @Override // app.camera.CameraPreviewSurface
    public final boolean isReleased() {
        return this.released;
    }

    @Override // app.camera.CameraPreviewSurface
    public final Resolution getSize() {
        return this.size;
    }

    @Override // app.camera.CameraPreviewSurface
    public final void setSize(int width, int height) {
        // Changes only the texture's default buffer size; the size field, and so getSize, keeps
        // the value given to the constructor.
        this.surfaceTexture.setDefaultBufferSize(width, height);
    }

    @Override // app.camera.CameraPreviewSurface
    public final Surface getSurface() {
        return this.surface;
    }
}
