package q2;

/** Stand-in name: Kotlin's string concatenation (Intrinsics.stringPlus) under another name; combine is u_2.k. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String combine(String self, Object other) {
        return u_2.k(self, other);
    }
}
