// Stand-in for BinaryPrefs' KeyEncryption (com.ironz.binaryprefs, not served): turns a preference key
// into the name of the file that holds its value, and back.
package com.ironz.binaryprefs.encryption;

public interface KeyEncryption {
    String encrypt(String key);

    String decrypt(String name);
}
