package app.camera;

/**
 * Empty abstract base for CameraPreviewSurface implementations.
 */
public abstract class BaseCallbackTask implements CameraPreviewSurface {
}
