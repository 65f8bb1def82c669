package collections;

import java.util.List;

/** Stand-in name: kotlin.collections.ArraysKt; toList hands on to ArraysKt.toList. */
public final class ArrayOps {
    private ArrayOps() {
    }

    public static <T> List<T> toList(T[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }
}
