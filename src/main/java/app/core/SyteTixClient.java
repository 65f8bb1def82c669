package app.core;

import android.content.Context;

/**
 * The report service as the scan screens use it (the app's one is the HistoryStore): besides its
 * camera configuration, the last verdict's calibration-required and not-supported flags and the
 * stored control values.
 */
public class SyteTixClient extends config.SdkSettings {
    /** The last result needs calibration (the processor found the camera uncalibrated). */
    public boolean available;
    public boolean notSupported;
    public final String keySuspended;

    public SyteTixClient(Context context, Labeled labeled, String party) {
        super(context, labeled, party);
        this.keySuspended = getKeySuspended();
    }

    public final String getStoredValue(String key) {
        return getControlValue(key);
    }
}
