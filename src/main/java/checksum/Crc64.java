/*
 * Table-driven CRC-64 over bytes. Each update folds bytes into crc through a 256-entry table;
 * finish inverts the register, writes it least-significant byte first and resets it for the next
 * message.
 */
package checksum;

import database.DatabaseCallback;

/**
 * CRC64 checksum computation algorithm.
 */
public final class Crc64 extends DatabaseCallback {
    /**
     * table[i] is byte i after eight shift-and-xor steps with the reflected polynomial; for
     * example, table[0] stays 0 because no low bit is ever set.
     */
    public static final long[] table = new long[256];
    static {
        long v;
        for (int i = 0; i < table.length; ++i) {
            v = i;
            for (int j = 0; j < 8; ++j) {
                int value = (int) (v & 1);
                v = v >>> 1;
                if (value == 1) {
                    v = v ^ 0xc96c5795d7870f42L;
                }
            }
            table[i] = v;
        }
    }

    // Running checksum state, reset to -1 after each finish.
    public long crc = -1L;

    @Override
    public final byte[] finish() {
        // Inverting pairs with the all-ones start value, and resetting here means the next update
        // starts a new checksum.
        long v = ~crc;
        crc = -1L;
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; ++i) {
            bytes[i] = (byte) (v >> (i * 8));
        }
        return bytes;
    }

    @Override
    public final void update(int start, int length, byte[] buffer) {
        // No bounds check is done: start + length must stay within buffer.length, and a length of
        // 0 leaves crc unchanged.
        int end = start + length;
        for (int i = start; i < end; i++) {
            crc = table[(buffer[i] ^ (int) crc) & 0xff] ^ (crc >>> 8);
        }
    }
}
