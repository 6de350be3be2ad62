/*
 * Encodes the raw bit pattern through LongEncoder, then marks the record with its own flag. Decode
 * reads the long back, so values such as negative zero round-trip exactly.
 */
package codec;

/**
 * A double as its type flag and the eight bytes of its bit pattern. Preference floats are kept
 * this way too: a double holds every float exactly.
 */
public final class DoubleEncoder {
    public static final byte FLAG = -5;

    private final LongEncoder longEncoder = new LongEncoder();

    public byte[] encode(double value) {
        byte[] bytes = longEncoder.encode(Double.doubleToLongBits(value));
        // Overwrites the first byte, where LongEncoder puts its own flag, so the record reads as a
        // double.
        bytes[0] = FLAG;
        return bytes;
    }

    public double decode(byte[] bytes, int offset) {
        return Double.longBitsToDouble(longEncoder.decode(bytes, offset));
    }
}
