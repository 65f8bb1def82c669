// Stand-in for the Google Analytics v4 tracker (play-services-analytics-impl is not served): a hit
// is written to the log; nothing is sent.
package app.tracking;

import android.util.Log;

import java.util.Map;

public final class HitSender extends a6.c_2 {
    /** The tracker's send under its obfuscated name (a6.c_2). */
    @Override
    public void a(Map<String, String> hit) {
        send(hit);
    }

    public void send(Map<String, String> hit) {
        Log.d("GAv4", "hit " + hit);
    }
}
