package testing;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Where the testing screen hands its work. */
public final class TestingSchedulers {
    /** Runs each task on the main (UI) thread, in the order they were handed in. */
    public static final Executor main = new Handler(Looper.getMainLooper())::post;

    private TestingSchedulers() {
    }
}
