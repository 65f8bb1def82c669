package app.support;

import android.os.Bundle;

import app.core.ReportService;
import app.ui.ProcessorPage;
import niska.sdk.internal.JNIProccessor;

/**
 * Runs off the camera thread: builds the result bundle for a processed output with the page's
 * report service, adds the thumbnail and submits the report. Nothing is sent without a service
 * or a bundle.
 */
public final class ProcessingRunnable implements Runnable {
    public final ProcessorPage page;
    public final JNIProccessor.ProcessorOutput output;
    public final boolean manual;

    public ProcessingRunnable(ProcessorPage page, JNIProccessor.ProcessorOutput output, boolean manual) {
        this.page = page;
        this.output = output;
        this.manual = manual;
    }

    @Override
    public void run() {
        ReportService service = page.getSettings();
        Bundle bundle = service != null ? service.buildResult(output, manual) : null;
        if (bundle != null) {
            ReportService.putThumbnail(output, bundle);
            service.submitReport(bundle);
        }
    }
}
