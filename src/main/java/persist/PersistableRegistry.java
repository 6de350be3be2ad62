/*
 * Maps storage-key strings to SerializableMessage classes, one class per key. Registering a key a
 * second time throws UnsupportedOperationException, and looking up a key that was never registered
 * throws UnsupportedClassVersionError, so every key must be registered before any read. The
 * backing HashMap has no synchronization.
 */
package persist;

import java.util.HashMap;
import java.util.Map;

public final class PersistableRegistry {

    private final Map<String, Class<? extends SerializableMessage>> types = new HashMap<String, Class<? extends SerializableMessage>>();

    public Class<? extends SerializableMessage> getType(String storageKey) {
        if (!types.containsKey(storageKey)) {
            throw new UnsupportedClassVersionError(String.format("Cannot find Persistable type for '%s' key. Please, add it through 'registerPersistable' builder method.", storageKey));
        }

        return types.get(storageKey);
    }

    public void registerType(String storageKey, Class<? extends SerializableMessage> persistableClass) {
        if (types.containsKey(storageKey)) {
            throw new UnsupportedOperationException(String.format("Registry already contains '%s' class for '%s' key. Please, don't add persistable by similar key twice.", persistableClass.getName(), storageKey));
        }

        types.put(storageKey, persistableClass);
    }
}
