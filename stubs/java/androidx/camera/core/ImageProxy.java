package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served): only the type, as
 * JNIProccessorImpl's native _37 declares it and nothing calls it.
 */
public interface ImageProxy {
}
