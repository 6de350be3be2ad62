// Stand-in for BinaryPrefs' XorKeyEncryptionImpl (com.ironz.binaryprefs, not served): XORs a key's
// UTF-8 bytes with the given key bytes, repeated; Base64 (URL-safe, no padding) makes the result a
// valid file name.
package com.ironz.binaryprefs.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class XorKeyEncryptionImpl implements KeyEncryption {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final byte[] xor;

    public XorKeyEncryptionImpl(byte[] xor) {
        this.xor = xor.clone();
    }

    @Override
    public String encrypt(String key) {
        return Base64.encodeToString(apply(key.getBytes(StandardCharsets.UTF_8)), FLAGS);
    }

    @Override
    public String decrypt(String name) {
        return new String(apply(Base64.decode(name, FLAGS)), StandardCharsets.UTF_8);
    }

    private byte[] apply(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= xor[i % xor.length];
        }
        return bytes;
    }
}
