package dd;

import kotlin.text.StringsKt;

/** Stand-in name: kotlin.text.StringsKt (kotlin-stdlib) under its obfuscated name; O is startsWith, M is replace
 * (every match, case-sensitive). */
public final class n_2 {
    private n_2() {
    }

    public static boolean O(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String M(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
