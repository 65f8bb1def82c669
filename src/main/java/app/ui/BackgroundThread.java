/*
 * Runs one background job chosen by kind, which is fixed by the constructor used. For kind 0,
 * run() asks the ReportService of the result fragment's activity to start up off the main thread.
 * It then posts a ServerTask that carries the returned Bundle to the given Handler, so the
 * follow-up runs on that handler's thread.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.lang.ref.ReferenceQueue;

import app.core.ReportService;
import app.coroutines.ServerTask;

public final class BackgroundThread extends Thread {
    /**
     * 0 from the fragment/Handler constructor, 1 from the ReferenceQueue/Handler constructor;
     * run() switches on it.
     */
    public final int kind;
    /**
     * Kind 0 holds the SyteTixFragmentResult, kind 1 the Handler; run() casts it to match the
     * kind.
     */
    public final Object source;
    public final Object sink;

    public BackgroundThread(SyteTixFragmentResult syteTixFragmentResult, Handler previewHandler) {
        super();
        this.kind = 0;

        this.source = syteTixFragmentResult;
        this.sink = previewHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                super.run();
                ReportService syteTixClient = ((SyteTixFragmentResult) this.source).activity.prefs;
                Bundle result = syteTixClient.startUp();
                // The ServerTask (kind 11) is built only after startUp() returns, so the handler
                // never sees a partial bundle.
                ServerTask runnable = new ServerTask(11, this, result);
                ((Handler) this.sink).post(runnable);
                return;
            }
            default: {
                throw new UnsupportedOperationException("Picasso reference-queue cleaner internals (Picasso.CleanupThread, Action.RequestWeakReference)");
            }
        }
    }

    public BackgroundThread(ReferenceQueue referenceQueue, Handler picasso) {
        super();
        this.kind = 1;
        this.sink = referenceQueue;
        this.source = picasso;
        // setDaemon must be called before start(), or Thread throws IllegalThreadStateException.
        setDaemon(true);
        setName("Picasso-refQueue");
    }
}
