package app.text;

/**
 * Utility methods for arrays.
 */
public abstract class ArrayUtils {

    /**
     * Shared empty object array.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0x0000];

    /**
     * Whether the given array is null or has length 0.
     * @param array
     * @return true if given array is null or has no elements
     */
    public static boolean isEmpty(final Object array) {
        // Reflection accepts any array type, primitive arrays included. A non-array argument
        // throws IllegalArgumentException.
        return (array != null ? java.lang.reflect.Array.getLength(array) : 0x0000) == 0x0000;
    }
}
