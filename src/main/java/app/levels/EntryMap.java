package app.levels;

import java.util.HashMap;
import java.util.Map;

import persist.SerializableMessage;

import protocol.Reader;

import protocol.Writer;

/**
 * Map from key to a product price and amount, with its own binary format.
 */
public class EntryMap implements SerializableMessage {
    private final Map<String, ProductEntry> entries;

    @Override
    public EntryMap copy() {
        // Builds new ProductEntry objects so changes to the copy do not touch this map.
        EntryMap copy = new EntryMap();

        for (Map.Entry<String, ProductEntry> entry : this.entries.entrySet()) {
            String key = entry.getKey();
            ProductEntry value = entry.getValue();

            ProductEntry entryCopy = new ProductEntry(value.getPrice(), value.getAmount());

            copy.getEntries().put(key, entryCopy);
        }

        return copy;
    }

    public EntryMap() {
        this.entries = new HashMap<>();
    }

    public Map<String, ProductEntry> getEntries() {
        return entries;
    }

    @Override
    public void writeTo(Writer writer) {
        // Format: a count, then for each entry its key, price and amount, in that order; readFrom()
        // must match it.
        writer.writeInt(entries.size());
        for (Map.Entry<String, ProductEntry> entry : entries.entrySet()) {
            writer.writeString(entry.getKey());
            ProductEntry product = entry.getValue();
            writer.writeString(product.getPrice());
            writer.writeLong(product.getAmount());
        }
    }

    @Override
    public void readFrom(Reader reader) {
        int count = reader.readInt();
        // Existing entries are dropped, so readFrom() replaces the contents rather than merging.
        entries.clear();
        // A count of zero or less leaves the map empty.
        for (int i = 0; i < count; i++) {
            String key = reader.readString();
            String label = reader.readString();
            long timestamp = reader.readLong();
            ProductEntry managerEntry = new ProductEntry(label, timestamp);
            entries.put(key, managerEntry);
        }
    }
}
