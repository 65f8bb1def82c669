package config;

import android.content.Context;

import app.core.Labeled;
import app.core.ScannerClient;

/** The report service as the mode toggle (ModeSelectListener) names it: cameraConfig is its camera configuration. */
public class SdkSettings extends ScannerClient {
    public SdkSettings(Context context, Labeled labeled, String party) {
        super(context, labeled, party);
    }
}
