package flex;

import com.google.flatbuffers.ReadBuf;

/** The keys vector of a flex map: size back offsets to zero-terminated UTF-8 keys. */
public final class FlexKeyTable {
    public final ReadBuf buffer;
    public final int end;
    public final int byteWidth;
    public final int size;

    public FlexKeyTable(ReadBuf buffer, int end, int byteWidth) {
        this.buffer = buffer;
        this.end = end;
        this.byteWidth = byteWidth;
        this.size = (int) FlexDecoder.readLong(buffer, end - byteWidth, byteWidth);
    }

    public String get(int index) {
        int start = FlexDecoder.indirect(buffer, end + index * byteWidth, byteWidth);
        int stop = start;
        while (buffer.get(stop) != 0) {
            stop++;
        }
        return buffer.getString(start, stop - start);
    }
}
