/*
 * Declares the write operations used to turn a SerializableMessage into bytes, field by field.
 */
package protocol;

import persist.SerializableMessage;

public interface Writer {
    void writeByte(byte b);

    byte[] serialize(SerializableMessage o);

    void writeString(String string);

    void writeBoolean(boolean b);

    void writeInt(int value);

    void writeLong(long l);
}
