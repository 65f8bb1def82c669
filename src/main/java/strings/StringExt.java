package strings;

import kotlin.text.StringsKt;

/** kotlin.text's trim under the name the decompiled files use. */
public final class StringExt {
    private StringExt() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
