package app.camera

/**
 * Marker that a device profile sets on CameraConfig through updateCaptureHook.
 */
object CaptureHook
