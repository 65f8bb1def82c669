package ud;

/** Stand-in name: okhttp3.internal.Util under its obfuscated name; c is checkOffsetAndCount. */
public final class b_2 {
    private b_2() {
    }

    public static void c(long arraySize, long offset, long count) {
        okhttp3.internal.Util.checkOffsetAndCount(arraySize, offset, count);
    }
}
