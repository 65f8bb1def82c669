/*
 * Runs one decode-and-reencode job per instance, meant for a worker thread. Kind 0 turns an
 * encoded bundle string back into a Bundle, encodes it again and queues the result with its page
 * number, then counts down a CountDownLatch so a caller waiting on it can go on. Other kinds throw
 * UnsupportedOperationException.
 */
package app.core;

import kotlin.Pair;

import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public final Object last;
    public final Object store;
    public final int index;
    public final Object commitTask;

    /**
     * The first argument is the encoded string, commitTask the shared queue, transactionId the
     * page number and callback the latch, as run reads them for kind 0.
     */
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
                    Long page = (long) pageNumber;
                    wc.i_2.c(b);
                    String encoded = BundleCodec.encodeBundle(b);
                    wc.i_2.c(encoded);
                    // Pairs are added in the order jobs finish, not page order, so a reader has to
                    // sort or look them up by page.
                    imagePageMap.add(new Pair(page, encoded));
                } catch (Exception unused) {
                }
                // Reached after a failure too, since the exception is swallowed; the latch still
                // counts down, and that page is simply absent from the queue.
                latch.countDown();
                return;
            }
            default: {
                throw new UnsupportedOperationException("Google datatransport Uploader internals");
            }
        }
    }
}
