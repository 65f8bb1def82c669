// Stand-in for the Google Analytics v4 hit builder (play-services-analytics-impl is not served): the
// parameters of one hit; kind 1 is a screen view.
package app.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitData {
    public final HashMap<String, String> params = new HashMap<>();

    public HitData(int kind) {
        if (kind == 1) {
            params.put("&t", "screenview");
        }
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
