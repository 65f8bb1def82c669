package of;

/**
 * Receives one value of any type per call.
 */
public interface ValueSink {
	public void accept(Object val);
}
