package kc;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in name: Kotlin's CollectionsKt under an obfuscated name; N is sortWith. */
public final class n_2 {
    private n_2() {
    }

    public static void N(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
