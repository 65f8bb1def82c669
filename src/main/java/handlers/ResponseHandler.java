package handlers;

import android.util.Log;

import app.core.ReportListener;

/**
 * The listener of a preloaded result's report: it only logs how the upload ended.
 */
public final class ResponseHandler implements ReportListener {
    @Override
    public void start() {
    }

    @Override
    public void onComplete(boolean success) {
        Log.i("ResponseHandler", "report " + (success ? "sent" : "failed"));
    }
}
