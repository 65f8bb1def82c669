package collections;

import java.util.List;

/** Stand-in name: kotlin.collections.CollectionsKt; toList hands on to CollectionsKt.toList. */
public final class IterableOps {
    private IterableOps() {
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
