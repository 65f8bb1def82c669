package niska.sdk.internal;

import app.camera.ObjectWrapper;

import f3.q_2;

/**
 * The concrete subclass builds its scan-count accessor once and reuses it.
 */
public abstract class ScanCountDatabase extends q_2 {
    public abstract ObjectWrapper getScanCountDao();
}
