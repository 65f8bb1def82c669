package app.scan;

/** Where a scan screen hands its results (ResultPresenter), as the camera tasks name it. */
public interface ResultSink {
}
