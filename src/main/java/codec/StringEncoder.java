/*
 * Wraps a string's UTF-8 bytes behind one flag byte and unwraps them; the format stores no length,
 * so callers must track the byte count themselves.
 */
package codec;

import java.nio.charset.StandardCharsets;

/**
 * A string as its type flag and its UTF-8 bytes; the flag is the overhead a length prefix leaves
 * out.
 */
public final class StringEncoder {
    public static final byte FLAG = -6;

    public byte[] encode(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[utf8.length + 1];
        bytes[0] = FLAG;
        System.arraycopy(utf8, 0, bytes, 1, utf8.length);
        return bytes;
    }

    public int overheadLength() {
        return 1;
    }

    /**
     * length counts the UTF-8 bytes only, as ByteArrayWriter's length prefix does.
     */
    public String decode(byte[] bytes, int offset, int length) {
        // offset points at the flag byte, so reading starts one past it; length is a byte count,
        // so "é" needs 2, not 1.
        return new String(bytes, offset + 1, length, StandardCharsets.UTF_8);
    }
}
