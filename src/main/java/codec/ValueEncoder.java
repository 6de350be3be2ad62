/*
 * Chooses an encoder by the runtime class of the value, and on decode by the first byte of the
 * array, so every flag must stay distinct for the switch to pick the right branch. Sets are
 * assembled here from the int and string encoders: a count block, then for each entry a length
 * block followed by the flagged string. decode expects an array holding exactly one value, because
 * only the set format records its own lengths.
 */
package codec;

import java.util.HashSet;
import java.util.Set;

/**
 * A preference value (String, Integer, Long, Float, Boolean or a set of strings) as bytes led by
 * its type flag, and back. ByteArrayWriter keeps one but writes message fields one by one.
 */
public final class ValueEncoder {
    public static final byte STRING_SET_FLAG = -7;

    private final BooleanEncoder booleanEncoder = new BooleanEncoder();
    private final IntEncoder intEncoder = new IntEncoder();
    private final LongEncoder longEncoder = new LongEncoder();
    private final DoubleEncoder doubleEncoder = new DoubleEncoder();
    private final StringEncoder stringEncoder = new StringEncoder();

    /**
     * A null or any other type falls through to the exception; set elements are cast to String
     * only when encodeSet iterates, so a non-String element throws ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public byte[] encode(Object value) {
        if (value instanceof String) {
            return stringEncoder.encode((String) value);
        } else if (value instanceof Integer) {
            return intEncoder.encode((Integer) value);
        } else if (value instanceof Long) {
            return longEncoder.encode((Long) value);
        } else if (value instanceof Float) {
            return doubleEncoder.encode((Float) value);
        } else if (value instanceof Boolean) {
            return booleanEncoder.encode((Boolean) value);
        } else if (value instanceof Set) {
            return encodeSet((Set<String>) value);
        }
        throw new IllegalArgumentException("Unsupported preference value: " + value);
    }

    public Object decode(byte[] bytes) {
        // An empty array throws ArrayIndexOutOfBoundsException here, before any flag is checked.
        switch (bytes[0]) {
            case StringEncoder.FLAG:
                return stringEncoder.decode(bytes, 0, bytes.length - 1);
            case IntEncoder.FLAG:
                return intEncoder.decode(bytes, 0);
            case LongEncoder.FLAG:
                return longEncoder.decode(bytes, 0);
            case DoubleEncoder.FLAG:
                // Narrowed to float so a value that went in as a Float comes back boxed as a
                // Float.
                return (float) doubleEncoder.decode(bytes, 0);
            case BooleanEncoder.FLAG:
                return booleanEncoder.decode(bytes, 0);
            case STRING_SET_FLAG:
                return decodeSet(bytes);
            default:
                throw new IllegalArgumentException("Unknown value flag " + bytes[0]);
        }
    }

    // The flag, the entry count, then each entry as its byte length and its string bytes.
    private byte[] encodeSet(Set<String> set) {
        byte[][] parts = new byte[set.size()][];
        int size = 1 + IntEncoder.SIZE;
        int i = 0;
        for (String s : set) {
            parts[i] = stringEncoder.encode(s);
            size += IntEncoder.SIZE + parts[i].length;
            i++;
        }
        byte[] bytes = new byte[size];
        bytes[0] = STRING_SET_FLAG;
        System.arraycopy(intEncoder.encode(parts.length), 0, bytes, 1, IntEncoder.SIZE);
        int offset = 1 + IntEncoder.SIZE;
        for (byte[] part : parts) {
            // The prefix is the UTF-8 length without the string flag, which is what
            // StringEncoder.decode expects; for {"ab"} the array is the set flag, the count block,
            // a length block of 2, then the flag and 'a', 'b', making 1+5+5+3 = 14 bytes.
            System.arraycopy(intEncoder.encode(part.length - 1), 0, bytes, offset, IntEncoder.SIZE);
            offset += IntEncoder.SIZE;
            System.arraycopy(part, 0, bytes, offset, part.length);
            offset += part.length;
        }
        return bytes;
    }

    private Set<String> decodeSet(byte[] bytes) {
        int count = intEncoder.decode(bytes, 1);
        Set<String> set = new HashSet<>();
        int offset = 1 + IntEncoder.SIZE;
        for (int i = 0; i < count; i++) {
            int length = intEncoder.decode(bytes, offset);
            offset += IntEncoder.SIZE;
            set.add(stringEncoder.decode(bytes, offset, length));
            // offset pointed at the entry's flag byte, so it advances past that flag and then past
            // the string bytes.
            offset += length + 1;
        }
        return set;
    }
}
