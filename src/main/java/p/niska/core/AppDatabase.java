package p.niska.core;

import f3.q_2;

import app.core.SwitchedHolder;

public abstract class AppDatabase extends q_2 {

	/**
	 * Returns the scan data holder; the implementation creates it once, on first call.
	 */
	public abstract SwitchedHolder getScanDao();

}
