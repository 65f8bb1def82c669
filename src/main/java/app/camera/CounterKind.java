/*
 * Six enum constants naming event kinds: preview frames, focus, preview processing, capture
 * processing, taking a picture and detected corners.
 */
package app.camera;

public enum CounterKind {
    PreviewFrameCount,
    FocusCount,
    PreviewProcessingCount,
    CaptureProcessingCount,
    TakePictureCount,
    CornerDetectedCount
}
