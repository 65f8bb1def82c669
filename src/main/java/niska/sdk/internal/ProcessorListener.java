package niska.sdk.internal;

/**
 * Declares no methods. ScanResultHandler implements it alongside Choreographer.FrameCallback.
 */
public interface ProcessorListener {}
