/*
 * Writes a two-byte record, flag then 0 or 1; decode skips the flag and treats any non-zero byte
 * as true.
 */
package codec;

/**
 * A boolean as its type flag and one byte, 1 for true.
 */
public final class BooleanEncoder {
    public static final byte FLAG = -1;
    public static final int SIZE = 2;

    public byte[] encode(boolean value) {
        return new byte[]{FLAG, (byte) (value ? 1 : 0)};
    }

    public boolean decode(byte[] bytes, int offset) {
        return bytes[offset + 1] != 0;
    }
}
