/*
 * Decodes a byte payload back into a message object. readObject checks the marker byte, points the
 * shared buffer and offset at the payload and skips the header int. It then builds an empty
 * instance of the class the registry maps to the key and lets that message pull its own fields
 * through the typed read methods. Each read decodes at the current offset and advances past the
 * value, so fields must be read in exactly the order they were written.
 */
package protocol;

import codec.BooleanEncoder;
import codec.ByteEncoder;
import codec.IntEncoder;
import codec.LongEncoder;
import codec.StringEncoder;

import persist.PersistableRegistry;
import persist.SerializableMessage;

/**
 * Reads back what ByteArrayWriter.serialize wrote; not thread-safe, since readObject resets shared
 * state.
 */
public final class ByteArrayReader implements Reader {
    private final PersistableRegistry registry;
    private final BooleanEncoder booleanEncoder = new BooleanEncoder();
    private final ByteEncoder byteEncoder = new ByteEncoder();
    private final IntEncoder intEncoder = new IntEncoder();
    private final LongEncoder longEncoder = new LongEncoder();
    private final StringEncoder stringEncoder = new StringEncoder();
    private byte[] buffer;
    private int offset;

    public ByteArrayReader(PersistableRegistry registry) {
        this.registry = registry;
    }

    /**
     * The key names the registered class; the payload starts with the writer's marker byte and
     * header int.
     */
    @Override
    public SerializableMessage readObject(String key, byte[] payload) {
        // An empty payload fails here before payload[0] is indexed, so it raises an
        // IllegalArgumentException naming the key rather than an index error.
        if (payload.length == 0 || payload[0] != (byte) 0xf5) {
            throw new IllegalArgumentException("'" + key + "' holds no message");
        }
        // Rebinds the shared cursor to this payload; a concurrent readObject on the same reader
        // would move it mid-read.
        buffer = payload;
        // Offset 1 steps past the marker byte just checked.
        offset = 1;
        // The header int is read only to move past it, and its value is discarded; if
        // IntEncoder.SIZE were 4, say, message fields would begin at offset 5.
        readInt();
        SerializableMessage message;
        try {
            // The registered class needs an accessible no-argument constructor; a missing one, or
            // one that throws, surfaces as an IllegalStateException wrapping the reflective cause.
            message = registry.getType(key).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The message drives decoding by calling back into this reader's read methods in its own
        // field order.
        message.readFrom(this);
        return message;
    }

    @Override
    public String readString() {
        int size = readInt();
        // A length prefix of -1 marks a null string; any other value is the encoded byte count
        // that follows.
        if (size == -1) {
            return null;
        }
        String string = stringEncoder.decode(buffer, offset, size);
        // Skips the counted bytes plus the encoder's fixed overhead; for example, size 5 with
        // overhead 2 moves the offset by 7.
        offset += size + stringEncoder.overheadLength();
        return string;
    }

    @Override
    public boolean readBoolean() {
        // Each fixed-width read decodes at the cursor, then advances by that type's SIZE constant,
        // so the next read starts right after this value.
        boolean value = booleanEncoder.decode(buffer, offset);
        offset += BooleanEncoder.SIZE;
        return value;
    }

    @Override
    public byte readByte() {
        byte value = byteEncoder.decode(buffer, offset);
        offset += ByteEncoder.SIZE;
        return value;
    }

    @Override
    public int readInt() {
        int value = intEncoder.decode(buffer, offset);
        offset += IntEncoder.SIZE;
        return value;
    }

    @Override
    public long readLong() {
        long value = longEncoder.decode(buffer, offset);
        offset += LongEncoder.SIZE;
        return value;
    }
}
