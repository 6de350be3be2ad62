/*
 * Builds a message into a growable byte array. serialize resets the buffer, writes a one-byte
 * marker and the int 1 as a header, and lets the message write its fields through the write
 * methods. It then returns a copy trimmed to the bytes used. Each primitive goes through its
 * injected encoder and is appended at count, so one writer holds only one message in progress at a
 * time.
 */
package protocol;

import codec.BooleanEncoder;
import codec.ByteArrayEncoder;
import codec.ByteEncoder;
import codec.DoubleEncoder;
import codec.IntEncoder;
import codec.LongEncoder;
import codec.ObjectEncoder;
import codec.SizeEncoder;
import codec.StringEncoder;
import codec.ValueEncoder;

import persist.SerializableMessage;

public final class ByteArrayWriter implements Writer {
    private final BooleanEncoder booleanEncoder;
    private final ByteEncoder byteEncoder;
    private final ByteArrayEncoder byteArrayEncoder;
    private final ObjectEncoder objectEncoder;
    private final ValueEncoder valueEncoder;
    private final SizeEncoder sizeEncoder;
    private final IntEncoder intEncoder;
    private final LongEncoder longEncoder;
    private final DoubleEncoder doubleEncoder;
    private final StringEncoder stringEncoder;
    /**
     * Bytes written so far; the buffer beyond count is unused space.
     */
    private int count = 0;
    private byte[] buffer = new byte[128];

    public ByteArrayWriter(final BooleanEncoder booleanEncoder,
                           final ByteEncoder byteEncoder,
                           final ByteArrayEncoder byteArrayEncoder,
                           final ObjectEncoder objectEncoder,
                           final ValueEncoder valueEncoder,
                           final SizeEncoder sizeEncoder,
                           final IntEncoder intEncoder,
                           final LongEncoder longEncoder,
                           final DoubleEncoder doubleEncoder,
                           final StringEncoder stringEncoder) {
        this.booleanEncoder = booleanEncoder;
        this.byteEncoder = byteEncoder;
        this.byteArrayEncoder = byteArrayEncoder;
        this.objectEncoder = objectEncoder;
        this.valueEncoder = valueEncoder;
        this.sizeEncoder = sizeEncoder;
        this.intEncoder = intEncoder;
        this.longEncoder = longEncoder;
        this.doubleEncoder = doubleEncoder;
        this.stringEncoder = stringEncoder;
    }

    /**
     * The new size is double the old size plus the request plus 128 spare bytes. For example, 128
     * bytes and a 200-byte append give (128 + 200 + 128) * 2 = 912. Because count never exceeds
     * the old length, one growth always fits the append.
     */
    private void grow(final int delta) {
        final byte[] newbuf = new byte[(buffer.length + delta + 128) * 2];
        System.arraycopy(buffer, 0, newbuf, 0, buffer.length);
        buffer = newbuf;
    }

    private byte[] toByteArray() {
        final byte[] newbuf = new byte[count];
        System.arraycopy(buffer, 0, newbuf, 0, count);
        return newbuf;
    }

    private void ensureCapacity(final int delta) {
        // Grows one byte early: with 128 bytes and count 120, a 7-byte append gives 127 >= 127 and
        // grows the buffer to 526 even though the append would just fit.
        if (count + delta >= buffer.length - 1) {
            grow(delta);
        }
    }

    private void append(final byte[] buffer) {
        int delta = buffer.length;
        ensureCapacity(delta);
        System.arraycopy(buffer, 0, this.buffer, count, delta);
        count += delta;
    }

    @Override
    public void writeByte(byte b) {
        append(byteEncoder.encode(b));
    }

    @Override
    public byte[] serialize(SerializableMessage o) {
        // A fresh buffer for each call, so no bytes from the previous message are carried over.
        count = 0;
        buffer = new byte[128];
        // leading marker byte followed by an int header
        append(new byte[]{(byte) 0xf5});
        writeInt(1);
        o.writeTo(this);
        return toByteArray();
    }

    @Override
    public void writeString(String string) {
        // a null string is written as length -1
        if (string == null) {
            writeInt(-1);
            return;
        }
        byte[] arr = stringEncoder.encode(string);
        // The length prefix counts only the string payload and leaves out the encoder's overhead
        // bytes, yet the whole encoded array is appended.
        int size = arr.length - stringEncoder.overheadLength();
        writeInt(size);
        append(arr);
    }

    @Override
    public void writeBoolean(boolean b) {
        append(booleanEncoder.encode(b));
    }

    @Override
    public void writeInt(int value) {
        append(intEncoder.encode(value));
    }

    @Override
    public void writeLong(long l) {
        append(longEncoder.encode(l));
    }
}
