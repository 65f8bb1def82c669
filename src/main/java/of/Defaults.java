package of;

public abstract class Defaults {
	/**
	 * Shared do-nothing instance with kind zero.
	 */
	public static final EmptyCallback EMPTY = new EmptyCallback(0);
}
