package app.core;

/**
 * Told when a report upload starts (on the main thread, before the upload) and how it ended.
 */
public interface ReportListener {
    void start();

    void onComplete(boolean success);
}
