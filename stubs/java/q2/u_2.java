package q2;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in name: Kotlin's Intrinsics.stringPlus under an obfuscated name (k). */
public final class u_2 {
    private u_2() {
    }

    public static String k(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }
}
