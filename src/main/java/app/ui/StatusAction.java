package app.ui;

import android.util.Log;

/**
 * Reports the SDK start status on the UI thread. Codes: 1 not initialized, 2 terminated, 3 no
 * network, 4 bad network, 5 starting, 6 terminated (error), 7 expired, 8 other error.
 */
public final class StatusAction implements Runnable {
    private static final String TAG = "SdkStatus";
    private static final String[] NAMES = {"not initialized", "terminated", "no network", "bad network",
            "starting", "terminated", "expired", "error"};

    public final int code;

    public StatusAction(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        Log.i(TAG, this.code + " " + NAMES[this.code - 1]);
    }
}
