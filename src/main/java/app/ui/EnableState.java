package app.ui;

/**
 * Whether a SyteTixFragmentHost is enabled; Enable is the default.
 */
public enum EnableState {
    Enable,
    Disable,
}
