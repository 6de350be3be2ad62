/*
 * A two-byte record, flag then value; decode returns the byte after offset without checking the
 * flag.
 */
package codec;

/**
 * A byte as its type flag and the byte itself.
 */
public final class ByteEncoder {
    public static final byte FLAG = -2;
    public static final int SIZE = 2;

    public byte[] encode(byte value) {
        return new byte[]{FLAG, value};
    }

    public byte decode(byte[] bytes, int offset) {
        return bytes[offset + 1];
    }
}
