// Stand-in for the Google Analytics v4 tracker (play-services-analytics-impl is not served): a hit
// is written to the log; nothing is sent.
package app.tracking;

import android.util.Log;

import java.util.Map;

public final class HitSender {
    public void send(Map<String, String> hit) {
        Log.d("GAv4", "hit " + hit);
    }
}
