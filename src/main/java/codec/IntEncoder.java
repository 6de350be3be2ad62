/*
 * Converts an int to a new five-byte array and back; decode can read from any offset inside a
 * larger buffer.
 */
package codec;

/**
 * An int as its type flag and four bytes, most significant first.
 */
public final class IntEncoder {
    public static final byte FLAG = -3;
    public static final int SIZE = 5;

    public byte[] encode(int value) {
        return new byte[]{FLAG, (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public int decode(byte[] bytes, int offset) {
        // Skips the flag byte at offset without checking it, and the & 0xff masks keep negative
        // bytes from sign-extending, so 258 reads back from 0, 0, 1, 2.
        return ((bytes[offset + 1] & 0xff) << 24) | ((bytes[offset + 2] & 0xff) << 16)
                | ((bytes[offset + 3] & 0xff) << 8) | (bytes[offset + 4] & 0xff);
    }
}
