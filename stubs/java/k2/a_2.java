package k2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Stand-in name: androidx.legacy.content.WakefulBroadcastReceiver (legacy-support-core-utils) under
 * its obfuscated name; b is startWakefulService, a is completeWakefulIntent.
 */
public abstract class a_2 extends WakefulBroadcastReceiver {
    public static ComponentName b(Context context, Intent intent) {
        return startWakefulService(context, intent);
    }

    public static boolean a(Intent intent) {
        return completeWakefulIntent(intent);
    }
}
