package dd;

import kotlin.text.StringsKt;

/** Stand-in name: Kotlin's StringsKt under an obfuscated name; G is toIntOrNull. */
public final class m {
    private m() {
    }

    public static Integer G(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
