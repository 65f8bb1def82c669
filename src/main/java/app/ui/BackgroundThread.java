package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.lang.ref.ReferenceQueue;

import app.core.SyteTixClient;
import app.coroutines.PostedTask;
import app.images.ImageHandler;
import app.images.RequestReference;
import app.tasks.CallbackTask;

public final class BackgroundThread extends Thread {
    public final int kind;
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
        // Kind 0 fetches the result bundle off the main thread and posts it to the preview
        // handler. Kind 1 drains the reference queue.
        switch (this.kind) {
            case 0: {
                super.run();
                SyteTixClient syteTixClient = ((SyteTixFragmentResult) this.source).activity.client;
                Bundle result = syteTixClient.fetchResultBundle();
                PostedTask runnable = new PostedTask(11, this, result);
                ((Handler) this.sink).post(runnable);
                return;
            }
            default: {
                Handler handler = (ImageHandler) this.source;
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND.
                Process.setThreadPriority(10);
                try {
                    while (true) {
                        ReferenceQueue queue = (ReferenceQueue) this.sink;
                        // Waits at most one second. Null means a timeout, and the obtained message
                        // is recycled unused.
                        RequestReference action = (RequestReference) queue.remove(1000L);
                        Message message = handler.obtainMessage();
                        if (action != null) {
                            message.what = 3;
                            message.obj = action.request;
                            handler.sendMessage(message);
                        } else {
                            message.recycle();
                        }
                    }
                } catch (InterruptedException ignored) {
                } catch (Exception e) {
                    handler.post(new CallbackTask(14, e));
                }
                return;
            }
        }
    }

    public BackgroundThread(ReferenceQueue referenceQueue, ImageHandler picasso) {
        super();
        this.kind = 1;
        this.sink = referenceQueue;
        this.source = picasso;
        // Daemon, so this endless loop never keeps the process alive.
        setDaemon(true);
        setName("Picasso-refQueue");
    }
}
