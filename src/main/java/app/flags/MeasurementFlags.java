/*
 * Declares four boolean measurement flags, all created by one FlagFactory bound to the measurement
 * content URI when the class first loads.
 */
package app.flags;

import flagdefs.FlagFactory;

public final class MeasurementFlags implements FlagGroup {
  public static final Flag sgtmGoogleSignalEnable;
  public static final Flag sgtmPreviewModeEnabled;
  public static final Flag sgtmService;
  public static final Flag sgtmUploadQueue;

  static {
    FlagFactory factory =
        new FlagFactory(ProviderUris.contentUri("com.google.android.gms.measurement"), "", "", true, true);
    sgtmGoogleSignalEnable = factory.createBoolean("measurement.sgtm.google_signal.enable", false);
    sgtmPreviewModeEnabled = factory.createBoolean("measurement.sgtm.preview_mode_enabled", true);
    sgtmService = factory.createBoolean("measurement.sgtm.service", true);
    sgtmUploadQueue = factory.createBoolean("measurement.sgtm.upload_queue", false);
    factory.createLong("measurement.id.sgtm", 0L);
  }
}
