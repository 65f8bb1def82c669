package flex;

/**
 * One value on the flex encoder's stack: the offset of its interned key (-1 for none), its flex
 * type, the width class it needs (0..3 for 1, 2, 4, 8 bytes), and either the inline number (a
 * float's raw double bits) or the buffer position that an offset points back to.
 */
public final class EncodedValue {
    public final int offset;
    public final int type;
    public final int bitWidth;
    public final long value;

    public EncodedValue(int key, int type, int bitWidth, long value) {
        this.offset = key;
        this.type = type;
        this.bitWidth = bitWidth;
        this.value = value;
    }

    public EncodedValue(int key, int type, int bitWidth, int value) {
        this(key, type, bitWidth, (long) value);
    }

    /**
     * Width class needed to store this value as element index of a vector that starts at the next
     * aligned position after bufSize. Inline numbers (types 0..3 and 26) keep their own width;
     * offsets need the smallest width that holds the distance back to value.
     */
    public static int elementWidth(int type, int bitWidth, int bufSize, int index, long value) {
        if (type <= 3 || type == 26) {
            return bitWidth;
        }
        for (int w = 0; w < 3; w++) {
            int byteWidth = 1 << w;
            int start = bufSize + ((byteWidth - 1) & -bufSize);
            long distance = start + (long) index * byteWidth - value;
            if (distance >>> (8 * byteWidth) == 0) {
                return w;
            }
        }
        return 3;
    }
}
