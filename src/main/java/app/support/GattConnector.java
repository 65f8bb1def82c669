package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver on Android 13 and later, where a flag must say who may send to it. */
public final class GattConnector {
    private GattConnector() {
    }

    /** Only this app and the system reach the receiver. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
