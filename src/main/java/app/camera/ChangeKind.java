package app.camera;

/**
 * Direction of an exposure change asked for by ExposureMetering. FocusCamera reads the ordinals
 * (0 raise, 1 lower, 3 reset), so the order stays as it is.
 */
public enum ChangeKind {
    Positive,
    Negative,
    Keep,
    Reset
}
