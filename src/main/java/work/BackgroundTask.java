package work;

import com.lannovo.TestingFragment;

import niska.sdk.internal.JNIProccessor;

/**
 * Work that the testing screen submits to its single-thread executor. The only kind used, 11,
 * sets up the image processor (its first getInstance loads and configures it) before the tests
 * that are queued behind it, and keeps it in TestingFragment.jniProcessor.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        TestingFragment.jniProcessor = JNIProccessor.getInstance();
    }
}
