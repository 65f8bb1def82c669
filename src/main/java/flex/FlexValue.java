package flex;

import com.google.flatbuffers.ReadBuf;

import java.nio.charset.StandardCharsets;

/**
 * One flex value stored at end in a slot parentWidth bytes wide. Numbers sit in the slot itself;
 * strings, blobs, vectors and maps are reached through the back offset stored there.
 */
public final class FlexValue {
    public static final FlexValue NULL_VALUE = new FlexValue(null, 0, 1, 0);

    public final ReadBuf buffer;
    public final int end;
    public final int parentWidth;
    public final int type;
    public final int byteWidth;

    public FlexValue(ReadBuf buffer, int end, int parentWidth, int packedType) {
        this.buffer = buffer;
        this.end = end;
        this.parentWidth = parentWidth;
        this.type = packedType >>> 2;
        this.byteWidth = 1 << (packedType & 3);
    }

    public FlexMap asMap() {
        return new FlexMap(buffer, FlexDecoder.indirect(buffer, end, parentWidth), byteWidth);
    }

    public FlexMap asVector() {
        return asMap();
    }

    public Bytes asBytes() {
        return new Bytes(buffer, FlexDecoder.indirect(buffer, end, parentWidth), byteWidth);
    }

    public String asString() {
        Bytes bytes = asBytes();
        byte[] copy = new byte[bytes.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = buffer.get(bytes.end + i);
        }
        return new String(copy, StandardCharsets.UTF_8);
    }

    /** A string or blob: length bytes starting at end, with the length stored just before. */
    public static final class Bytes {
        public final ReadBuf buffer;
        public final int end;
        public final int length;

        Bytes(ReadBuf buffer, int end, int byteWidth) {
            this.buffer = buffer;
            this.end = end;
            this.length = (int) (FlexDecoder.readLong(buffer, end - byteWidth, byteWidth) & (-1L >>> (64 - 8 * byteWidth)));
        }
    }
}
