package a;

/**
 * Stand-in name (play-services-analytics-impl is not served): GA v4's parameter-name helper; D(i, "&cd")
 * is the key of custom dimension i (1 to 200), null outside that range.
 */
public final class a_2 {
    private a_2() {
    }

    public static String D(int index, String prefix) {
        return index >= 1 && index <= 200 ? prefix + index : null;
    }
}
