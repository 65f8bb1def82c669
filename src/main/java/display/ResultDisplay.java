package display;

import app.scan.FullResult;

/** A screen that shows a scan result itself and then runs resumeCommand. */
public interface ResultDisplay {
    void showResult(FullResult result, Runnable resumeCommand);
}
