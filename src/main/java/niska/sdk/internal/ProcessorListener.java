package niska.sdk.internal;

/**
 * ScanResultHandler implements it alongside Choreographer.FrameCallback.
 */
public interface ProcessorListener {
    /**
     * Reports the end of a control step; ControlTask calls it with false for a kind that has no
     * arm of its own. ScanResultHandler has nothing to do then.
     */
    default void done(boolean success) {
    }
}
