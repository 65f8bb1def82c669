package flex;

import com.google.flatbuffers.ReadBuf;

import java.nio.charset.StandardCharsets;

/**
 * Growable little-endian byte array: the flex encoder appends at position, the decoder reads the
 * first position bytes.
 */
public final class ByteArrayBuffer implements ReadBuf {
    public byte[] bytes;
    public int position;

    public ByteArrayBuffer() {
    }

    public ByteArrayBuffer(byte[] bytes, int limit) {
        this.bytes = bytes;
        this.position = limit;
    }

    public void ensureCapacity(int size) {
        if (bytes.length < size) {
            byte[] grown = new byte[Math.max(size, bytes.length * 2)];
            System.arraycopy(bytes, 0, grown, 0, position);
            bytes = grown;
        }
    }

    public void writeByte(byte b) {
        ensureCapacity(position + 1);
        bytes[position++] = b;
    }

    public void writeBytes(int length, byte[] src) {
        ensureCapacity(position + length);
        System.arraycopy(src, 0, bytes, position, length);
        position += length;
    }

    @Override
    public boolean getBoolean(int index) {
        return bytes[index] != 0;
    }

    @Override
    public byte get(int index) {
        return bytes[index];
    }

    @Override
    public short getShort(int index) {
        return (short) ((bytes[index + 1] << 8) | (bytes[index] & 0xff));
    }

    @Override
    public int getInt(int index) {
        return (getShort(index + 2) << 16) | (getShort(index) & 0xffff);
    }

    @Override
    public long getLong(int index) {
        return ((long) getInt(index + 4) << 32) | (getInt(index) & 0xffffffffL);
    }

    @Override
    public float getFloat(int index) {
        return Float.intBitsToFloat(getInt(index));
    }

    @Override
    public double getDouble(int index) {
        return Double.longBitsToDouble(getLong(index));
    }

    @Override
    public String getString(int start, int size) {
        return new String(bytes, start, size, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] data() {
        return bytes;
    }

    @Override
    public int limit() {
        return position;
    }
}
