package codec;

/**
 * Handed to ByteArrayWriter, which keeps it but writes no field through it; it has no members.
 */
public final class ObjectEncoder {
}
