package results;

/** Where a scan screen hands its results (ResultPresenter). */
public interface ResultSink {
}
