/*
 * Contract for values that expose both their bytes and their underlying object.
 */
package serialization;

public interface SerializableValue {
    byte[] serialize();
    Object getValue();
}
