package ra;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in name (play-services-analytics-impl is not served): GA v4's HitBuilders.HitBuilder;
 * a_3 is its parameter map, b() is build.
 */
public class s_2 {
    public final int kind;
    public final Map<String, String> a_3 = new HashMap<>();

    public s_2(int kind) {
        this.kind = kind;
    }

    public Map<String, String> b() {
        return new HashMap<>(a_3);
    }
}
