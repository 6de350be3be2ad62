/*
 * Converts a long to a new nine-byte array and back; decode reads from any offset and never checks
 * the flag byte there.
 */
package codec;

/**
 * A long as its type flag and eight bytes, most significant first.
 */
public final class LongEncoder {
    public static final byte FLAG = -4;
    public static final int SIZE = 9;

    public byte[] encode(long value) {
        byte[] bytes = new byte[SIZE];
        bytes[0] = FLAG;
        // Fills from index 8 down to 1, and the unsigned shift brings the next-higher byte into
        // the low position each time.
        for (int i = 8; i > 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    public long decode(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 1; i <= 8; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
