/*
 * Declares read operations for strings, flags, bytes, ints, longs and keyed objects from payloads.
 */
package protocol;

import persist.SerializableMessage;

public interface Reader {
    SerializableMessage readObject(String key, byte[] payload);

    String readString();

    boolean readBoolean();

    byte readByte();

    int readInt();

    long readLong();
}
