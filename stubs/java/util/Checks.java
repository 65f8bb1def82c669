package util;

/**
 * Stand-in name: kotlin.jvm.internal.Intrinsics under another obfuscated name; the members are wc.i_2's,
 * and the two real names that the files call here with the name before the value.
 */
public class Checks extends wc.i_2 {
    public static void checkNotNullParameter(String name, Object value) {
        f(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        e(expression, value);
    }
}
