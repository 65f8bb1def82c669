package app.scan;

/** A receiver of finished scans (the result presenter), as the calibration's routing names it. */
public interface ResultListener extends results.ResultSink {
}
