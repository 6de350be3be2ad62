/*
 * Declares a Serializable message that can copy itself and write itself to, or read itself from,
 * protocol streams.
 */
package persist;

import java.io.Serializable;

import protocol.Reader;
import protocol.Writer;

public interface SerializableMessage extends Serializable {
    SerializableMessage copy();
    void writeTo(Writer out);
    void readFrom(Reader in);
}
