package dd;

import kotlin.text.StringsKt;

/** Stand-in name: kotlin.text.StringsKt (kotlin-stdlib) under its obfuscated name; Q is contains. */
public final class f_2 {
    private f_2() {
    }

    public static boolean Q(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
