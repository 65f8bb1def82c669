package collections;

/** Stand-in name: kotlin.collections.MapsKt; capacityFor is mapCapacity. */
public final class MapSizes {
    private MapSizes() {
    }

    public static int capacityFor(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
