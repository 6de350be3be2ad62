/*
 * Stores a set of string keys inside a caller-supplied map of named sets. Stores built with the
 * same name and the same map share one set, and changes made through any of them are visible to
 * all.
 */
package storage;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class KeySetStore implements KeyStore {

    /**
     * A ConcurrentSkipListSet, so keys are kept sorted, may be changed from several threads, and
     * cannot be null: add or remove with null throws a NullPointerException.
     */
    private final Set<String> entries;

    public KeySetStore(String key, Map<String, Set<String>> sets) {
        this.entries = getOrCreateSet(key, sets);
    }

    /**
     * Puts a new set into the caller's map when the key is absent, so that map must accept put; an
     * existing set is reused as is.
     */
    private Set<String> getOrCreateSet(String key, Map<String, Set<String>> sets) {
        if (sets.containsKey(key)) {
            return sets.get(key);
        } else {
            Set<String> set = new ConcurrentSkipListSet<>();
            sets.put(key, set);
            return set;
        }
    }

    @Override
    public void add(String key) {
        entries.add(key);
    }

    @Override
    public Set<String> keys() {
        // Returns a read-only view, not a copy, so later add and remove calls show through it.
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public void remove(String key) {
        entries.remove(key);
    }
}
