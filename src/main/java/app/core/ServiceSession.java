package app.core;

/**
 * ReportService's session: whether the service is active. MainActivityBase marks it inactive when
 * the activity pauses.
 */
public final class ServiceSession implements ServiceControl {
    public boolean active;

    @Override
    public void setActive(boolean isServiceActive) {
        active = isServiceActive;
    }

    @Override
    public void start() {
        active = true;
    }
}
