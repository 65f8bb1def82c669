package ui;

/** Whether a scan screen runs in alternative mode (SyteTixScanFragment). */
public enum AlternativeMode {
    Enable,
    Disable
}
