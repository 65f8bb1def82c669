package flex;

import com.google.flatbuffers.ReadBuf;

/** Little-endian reads of the sized numbers and back offsets that flex data is made of. */
public final class FlexDecoder {
    private FlexDecoder() {
    }

    public static long readLong(ReadBuf buffer, int end, int width) {
        switch (width) {
            case 1:
                return buffer.get(end);
            case 2:
                return buffer.getShort(end);
            case 4:
                return buffer.getInt(end);
            default:
                return buffer.getLong(end);
        }
    }

    /** The position that the unsigned back offset stored at end points to. */
    public static int indirect(ReadBuf buffer, int end, int width) {
        long distance;
        switch (width) {
            case 1:
                distance = buffer.get(end) & 0xffL;
                break;
            case 2:
                distance = buffer.getShort(end) & 0xffffL;
                break;
            case 4:
                distance = buffer.getInt(end) & 0xffffffffL;
                break;
            default:
                distance = buffer.getLong(end);
        }
        return (int) (end - distance);
    }
}
