package of;

/**
 * Task and sink whose methods all do nothing; kind is only stored and read.
 */
public final class EmptyCallback implements Task, ValueSink {
	public final int kind;


	public EmptyCallback(int kind) {
		this.kind = kind;
	}


	@Override
	public final void call() {
		int repeat = kind;
	}


	private final void noop() { }


	private final void skip() { }


	@Override public void accept(Object val) { }


}
