package ui;

/** Whether a scan screen may use the torch (SyteTixScanFragment): Disable is the host's EnableState.Disable. */
public enum TorchMode {
    Enable,
    Disable
}
