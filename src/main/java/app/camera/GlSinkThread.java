/*
 * A HandlerThread named "GLSinkThread" that carries, for its owning preview surface, a lock
 * object, a pending-frame counter, a SurfaceTexture slot and the external texture target.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;

public final class GlSinkThread extends HandlerThread {
    public final Object lock = new Object();
    public final CameraPreviewSurface2 owner;
    public int pendingFrames;
    // GL_TEXTURE_EXTERNAL_OES
    public final int textureTarget = 36197;
    public SurfaceTexture surfaceTexture;

    public GlSinkThread(CameraPreviewSurface2 cameraPreviewSurface2) {
        super("GLSinkThread");
        this.owner = cameraPreviewSurface2;
    }
}
