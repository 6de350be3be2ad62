/*
 * Interface for a mutable collection of string keys: add, list, remove.
 */
package storage;

import java.util.Set;

public interface KeyStore {

    void add(String key);

    Set<String> keys();

    void remove(String key);
}
