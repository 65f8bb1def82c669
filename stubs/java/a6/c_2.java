package a6;

import java.util.Map;

/** Stand-in name (play-services-analytics-impl is not served): GA v4's Tracker; a(hit) is send. */
public abstract class c_2 {
    public abstract void a(Map<String, String> hit);
}
