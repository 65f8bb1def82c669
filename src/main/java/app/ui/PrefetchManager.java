package app.ui;

/**
 * The app's prefetch at start. Nothing in the app names what it fetches ahead, so starting it
 * only records that it has started, once per process.
 */
public final class PrefetchManager {
    private static PrefetchManager instance;

    public boolean started;

    public static synchronized PrefetchManager getInstance() {
        if (instance == null) {
            instance = new PrefetchManager();
        }
        return instance;
    }

    public void startPrefetch() {
        started = true;
    }
}
