package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * A preview target that gives the same output as a Surface and as a SurfaceTexture, along with its
 * size.
 */
public interface CameraPreviewSurface {

    /**
     * Whether the texture has been released (false before API 26, which cannot tell)
     * @return boolean
     */
    boolean isReleased();

    /**
     * Size
     * @param width int
     * @param height int
     */
    void setSize(int width, int height);

    /**
     * Size
     * @return Resolution
     */
    Resolution getSize();

    /**
     * Surface
     * @return Surface
     */
    Surface getSurface();

    /**
     * The {@link SurfaceTexture}
     * @return SurfaceTexture
     */
    SurfaceTexture getSurfaceTexture();

}
