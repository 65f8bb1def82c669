package niska.sdk.internal;

import app.camera.ObjectWrapper;

import app.core.CallbackDatabase;

/**
 * The concrete subclass builds its scan-count accessor once and reuses it.
 */
public abstract class ScanCountDatabase extends CallbackDatabase {
    public abstract ObjectWrapper getScanCountDao();
}
