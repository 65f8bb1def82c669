package app.ui;

/**
 * The application's notification manager (BaseApplication.nmgr); created empty with the
 * application, nothing in the build calls it yet.
 */
public class NotifyManager {
    public NotifyManager() {
    }
}
