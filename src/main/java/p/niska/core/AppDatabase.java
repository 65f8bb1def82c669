package p.niska.core;

import app.core.CallbackDatabase;

import app.core.SwitchedHolder;

public abstract class AppDatabase extends CallbackDatabase {

	/**
	 * Returns the scan data holder; the implementation creates it once, on first call.
	 */
	public abstract SwitchedHolder getScanDao();

}
