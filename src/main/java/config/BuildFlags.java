package config;

/** Build switches: whether an excalibur build uploads scan reports (ReportService.sendReport). */
public final class BuildFlags {
    public static final boolean uploadAllowed = false;

    private BuildFlags() {
    }
}
