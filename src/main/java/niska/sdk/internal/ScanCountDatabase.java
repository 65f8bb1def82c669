package niska.sdk.internal;

import app.camera.ObjectWrapper;

import androidx.room.RoomDatabase;

/**
 * The concrete subclass builds its scan-count accessor once and reuses it.
 */
public abstract class ScanCountDatabase extends RoomDatabase {
    public abstract ObjectWrapper getScanCountDao();
}
