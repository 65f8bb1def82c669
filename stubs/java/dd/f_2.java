package dd;

import kotlin.text.StringsKt;

/**
 * Stand-in name: kotlin.text.StringsKt (kotlin-stdlib) under its obfuscated name; Q is contains, T is
 * indexOf$default (the mask says which arguments take their defaults).
 */
public final class f_2 {
    private f_2() {
    }

    public static boolean Q(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static int T(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }
}
