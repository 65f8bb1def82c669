package app.util;

import niska.sdk.internal.ProcessorListener;
import niska.sdk.internal.ScanResultHandler;

/** Notices to the scanner's listener that OutputDispatchTask sends beside an output. */
public final class MediaTypes {
    private MediaTypes() {
    }

    /**
     * A preview output comes while the camera is still focusing for a still capture; the listener
     * (a ScanResultHandler, or the cast throws) shows the focusing state.
     */
    public static void notifyListener(ProcessorListener listener, boolean focusing) {
        ((ScanResultHandler) listener).setFocusing(focusing);
    }
}
