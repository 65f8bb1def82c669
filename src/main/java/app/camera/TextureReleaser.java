/*
 * Runnable that, for kind 0, releases a SurfaceTexture (skipping null). For any other kind it
 * calls updateTexImage to latch the latest frame.
 */
package app.camera;

import android.graphics.SurfaceTexture;

public final class TextureReleaser implements Runnable {
    public final int kind;
    public final SurfaceTexture texture;

    public TextureReleaser(SurfaceTexture surfaceTexture, int i) {
        this.kind = i;
        this.texture = surfaceTexture;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SurfaceTexture surfaceTexture = this.texture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                return;
            default:
                try {
                    // Any exception from updateTexImage is swallowed, including the one a null
                    // texture causes on this path.
                    this.texture.updateTexImage();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
