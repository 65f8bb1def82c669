package app.core;

import android.content.Context;

import app.camera.CameraConfig;

/** The report service as the calibration report reads it: cameraConfig is its camera configuration (settings). */
public class ScannerClient extends ReportService {
    public final CameraConfig cameraConfig;

    public ScannerClient(Context context, Labeled labeled, String party) {
        super(context, labeled, party);
        this.cameraConfig = getSettings();
    }
}
