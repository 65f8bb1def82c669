package flex;

import com.google.flatbuffers.ReadBuf;

/**
 * A flex vector or map whose values start at end: size values of byteWidth bytes, then one type
 * byte per value. A map also has its keys vector three widths before end.
 */
public final class FlexMap {
    public final ReadBuf buffer;
    public final int end;
    public final int byteWidth;
    public final int size;
    /** Room for one character encoded as UTF-8, used while comparing keys. */
    public final byte[] scratch = new byte[4];

    public FlexMap(ReadBuf buffer, int end, int byteWidth) {
        this.buffer = buffer;
        this.end = end;
        this.byteWidth = byteWidth;
        this.size = (int) FlexDecoder.readLong(buffer, end - byteWidth, byteWidth);
    }

    public FlexValue get(int index) {
        int packedType = buffer.get(end + size * byteWidth + index) & 0xff;
        return new FlexValue(buffer, end + index * byteWidth, byteWidth, packedType);
    }

    public Keys keys() {
        int keysEnd = end - byteWidth * 3;
        int keyWidth = (int) FlexDecoder.readLong(buffer, keysEnd + byteWidth, byteWidth);
        return new Keys(new FlexKeyTable(buffer, FlexDecoder.indirect(buffer, keysEnd, byteWidth), keyWidth));
    }

    /** The map's keys in stored (sorted) order. */
    public static final class Keys {
        public final FlexKeyTable table;

        Keys(FlexKeyTable table) {
            this.table = table;
        }

        public String get(int index) {
            return table.get(index);
        }
    }
}
