package com.google.android.gms.internal.gtm;

import android.util.Log;

/** Stand-in (play-services-analytics-impl is not served): GA v4's log; zze writes a warning. */
public final class zzfc {
    private zzfc() {
    }

    public static void zze(String message) {
        Log.w("GAv4", message);
    }
}
