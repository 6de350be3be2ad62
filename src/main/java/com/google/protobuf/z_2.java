/*
 * Static helpers for null checks, for hashing booleans, longs and byte ranges, for UTF-8
 * validation and for merging two messages, plus shared charsets, empty-buffer constants and a
 * family of random-access List interfaces typed by element. d and e delegate to i, which seeds a
 * 31-multiplier hash with the length, and they replace a zero result with 1.
 */
package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class z_2 {
    /**
     * Calling getClass on a null reference throws NullPointerException, so this returns obj only
     * when it is non-null.
     */
    static <T> T a(T obj) {
        // throws NullPointerException when obj is null
        obj.getClass();
        return obj;
    }

    static <T> T b(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Returns 1231 for true and 1237 for false, the same pair java.lang.Boolean.hashCode uses.
     */
    public static int c(boolean value)
    {
        return value ? 1231 : 1237;
    }

    public static int d(byte[] bytes) {
        return e(bytes, 0, bytes.length);
    }

    /**
     * Example: bytes {1, 2} give (2*31+1)*31+2 = 1955. An empty range leaves the seed 0, which is
     * returned as 1.
     */
    static int e(byte[] bytes, int offset, int length) {
        int hash = i(length, bytes, offset, length);
        return hash == 0 ? 1 : hash;
    }

    /**
     * Folds the high 32 bits into the low 32, as Long.hashCode does; for 1L << 32 the result is 1.
     */
    public static int f(long value)
    {
        return (int) (value ^ (value >>> 32));
    }

    public static boolean g(byte[] bytes)
    {
        return Utf8.isValidUtf8(bytes);
    }

    public interface b_2 extends i_2<Double> {
    }

    public interface f_2 extends i_2<Float> {
    }

    /**
     * Narrows h's return type to g_2 and adds int accessors alongside the boxed List methods.
     */
    public interface g_2 extends i_2<Integer> {
        void S(int value);

        int getInt(int index);

        g_2 h(int capacity);
    }

    public interface e_2 {
        boolean a(int number);
    }

    public interface h_2 extends i_2<Long> {
    }

    public interface d_2<T extends c_2> {
        T a(int number);
    }

    public interface c_2 {
        int F();
    }

    public interface i_2<E> extends List<E>, RandomAccess {
        boolean F1();

        void J();

        i_2<E> h(int capacity);
    }

    public interface a_2 extends i_2<Boolean> {
    }

    /**
     * Both arguments must be MessageLite, or a ClassCastException follows. buildPartial returns
     * the merged message without checking required fields.
     */
    static Object h(Object left, Object right) {
        return ((MessageLite) left).toBuilder().mergeFrom((MessageLite) right).buildPartial();
    }

    /**
     * Arithmetic wraps on int overflow, and bytes are added as signed values, so 0xFF contributes
     * -1.
     */
    static int i(int hash, byte[] bytes, int offset, int length) {
        int result = hash;
        for (int index = offset; index < offset + length; index++) {
            result = (result * 31) + bytes[index];
        }
        return result;
    }

    static final Charset a = Charset.forName("US-ASCII");
    static final Charset b = Charset.forName("UTF-8");
    static final Charset c = Charset.forName("ISO-8859-1");
    /**
     * d backs both e and f: e wraps the same zero-length array, and f is an empty ByteString
     * copied from it.
     */
    public static final byte[] d = new byte[0];
    public static final ByteBuffer e = ByteBuffer.wrap(d);
    public static final ByteString f = ByteString.copyFrom(d);

    public static String j(byte[] bytes) {
        return new String(bytes, b);
    }
}
