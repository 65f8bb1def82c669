package p.niska.core;

import androidx.room.RoomDatabase;

import app.core.SwitchedHolder;

public abstract class AppDatabase extends RoomDatabase {

	/**
	 * Returns the scan data holder; the implementation creates it once, on first call.
	 */
	public abstract SwitchedHolder getScanDao();

}
