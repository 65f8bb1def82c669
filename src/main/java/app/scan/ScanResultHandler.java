package app.scan;

/** A handler of a finished scan's result (the result presenter), a result sink of the camera tasks. */
public interface ScanResultHandler extends ResultSink {
}
