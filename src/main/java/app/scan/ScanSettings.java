package app.scan;

/**
 * The name of the app that hosts the scanner; "CTF" switches the scan overlay to its colours.
 */
public final class ScanSettings {
    public static volatile String appName;

    private ScanSettings() {
    }
}
