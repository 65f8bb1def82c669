package app.scan;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ReportService;

/**
 * Process-wide scan flags: the build flavour, the report service that scan results go to, the
 * selected lot and the debug switch (debug.DebugFlags holds the lock bypass).
 */
public class DebugFlags extends androidx.fragment.app.Fragment {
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


    /** The scan mode the overlay colours follow ("CTF" for the CTF colours); the build flavour's. */
    public static volatile String scanMode = FLAVOR;

    /**
     * The SDK's debug scan page is this class as a fragment: its result presenter (ResultPresenter)
     * opens its dialogs with l() (the context) in k() (its fragment manager) and reads the report
     * service the page scans for (instance).
     */
    public static volatile app.core.SyteTixClient instance;

    public final android.content.Context l() {
        return requireContext();
    }

    public final androidx.fragment.app.FragmentManager k() {
        return getParentFragmentManager();
    }
}
