package app.core;

import app.camera.CameraConfig;

/** The report service as the calibration report reads it: its camera configuration. */
public interface ScannerClient {
    CameraConfig getSettings();
}
