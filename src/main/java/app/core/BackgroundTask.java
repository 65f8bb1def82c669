package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * Constructor arguments map to fields by position, not name. kind 0 reads last as code, store as
 * queue and commitTask as latch.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public final Object last;
    public final Object store;
    public final int index;
    public final Object commitTask;

    public BackgroundTask(Object requestHandlerActivity, Object commitTask, int transactionId, Object callback, int kind) {
        this.kind = kind;
        this.last = requestHandlerActivity;
        this.store = commitTask;
        this.index = transactionId;
        this.commitTask = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String code = (String) this.last;
                int pageNumber = this.index;
                ConcurrentLinkedQueue imagePageMap = (ConcurrentLinkedQueue) this.store;
                wc.i_2.f("$queue", imagePageMap);
                CountDownLatch latch = (CountDownLatch) this.commitTask;
                wc.i_2.f("$latch", latch);
                try {
                    wc.i_2.c(code);
                    Bundle b = BundleCodec.decodeBundle(code);
                    // The page number is widened to long for the queue entry.
                    Long page = (long) pageNumber;
                    wc.i_2.c(b);
                    String encoded = BundleCodec.encodeBundle(b);
                    wc.i_2.c(encoded);
                    imagePageMap.add(new jc.f_2(page, encoded));
                } catch (Exception unused) {
                }
                // Counts down even after a failure, so a waiter on the latch is not left blocked.
                // A failed page just adds nothing.
                latch.countDown();
                return;
            }
            default: {
                o5.i_2 context = (o5.i_2) this.store;
                int attempt = this.index;
                Runnable callback = (Runnable) this.commitTask;
                u5.g_2 uploader = (u5.g_2) this.last;
                w5.c_2 taskRunner = uploader.f;
                try {
                    v5.d executor = uploader.c;
                    Objects.requireNonNull(executor);
                    c0.a_2 connect = new c0.a_2(24, executor);
                    ((v5.h_2) taskRunner).s(connect);
                    NetworkInfo network = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    // With a connected network the upload is attempted now. Otherwise a retry is
                    // handed to the task runner.
                    if (network != null && network.isConnected()) {
                        uploader.a(context, attempt);
                        return;
                    }
                    u5.e_2 retry = new u5.e_2(uploader, context, attempt);
                    ((v5.h_2) taskRunner).s(retry);
                } catch (w5.a_2 unused2) {
                    u5.c_2 scheduler = uploader.d_2;
                    // On w5.a_2 the job is rescheduled one attempt later, for example attempt 2
                    // becomes 3.
                    attempt++;
                    scheduler.a(context, attempt, false);
                } finally {
                    // Runs on every path, including the early return and the caught exception.
                    callback.run();
                }
                return;
            }
        }
    }
}
