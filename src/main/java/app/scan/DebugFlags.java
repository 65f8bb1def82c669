package app.scan;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ReportService;

/**
 * Process-wide scan flags: the build flavour, the report service that scan results go to, the
 * selected lot and the debug switch (debug.DebugFlags holds the lock bypass).
 */
public final class DebugFlags {
    /** Build flavour; "CTF" and "SyteTix" change the scan overlay's colours. */
    public static final String FLAVOR = "SyteTix";

    /** The report service that builds and submits scan results; set when the app starts it. */
    public static volatile ReportService client;

    public static volatile String lotCode;
    public static volatile String selectedKey;
    /** Non-null while error logging of the history codec is on. */
    public static volatile Boolean isDebugEnabled;

    /** Debug mode, switched on from the result page (mark 889). */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private DebugFlags() {
    }

    /** The scan mode the overlay colours follow ("CTF" for the CTF colours); the build flavour's. */
    public static volatile String scanMode = FLAVOR;
}
