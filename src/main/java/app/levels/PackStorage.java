/*
 * Maps each pack id to a flag telling whether the server has confirmed its unlock, and stores that
 * map in two formats. Gson serializes the field under the JSON key "a", while writeTo and readFrom
 * use a binary form: an entry count followed by id and flag pairs.
 */
package app.levels;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import persist.SerializableMessage;

import protocol.Reader;

import protocol.Writer;

/**
 * Unlock state per pack id, stored under "packs_full_storage".
 */
public class PackStorage implements SerializableMessage {

    @SerializedName("a")
    private final Map<String, ToggleFlag> packs = new HashMap<>();

    @Override
    public PackStorage copy() {
        PackStorage o = new PackStorage();
        for (Map.Entry<String, ToggleFlag> e : packs.entrySet()) {
            o.getPacks().put(e.getKey(), new ToggleFlag(e.getValue().isEnabled()));
        }
        return o;
    }

    public Map<String, ToggleFlag> getPacks() {
        return packs;
    }

    @Override
    public void writeTo(Writer writer) {
        // Format: an entry count, then per entry the pack id and its flag.
        writer.writeInt(packs.size());
        for (Map.Entry<String, ToggleFlag> e : packs.entrySet()) {
            writer.writeString(e.getKey());
            writer.writeBoolean(e.getValue().isEnabled());
        }
    }

    @Override
    public void readFrom(Reader reader) {
        int size = reader.readInt();
        // Clearing first makes readFrom replace the contents instead of merging; a count of 0
        // leaves an empty map.
        packs.clear();
        for (int i = 0; i < size; i++) {
            String id = reader.readString();
            packs.put(id, new ToggleFlag(reader.readBoolean()));
        }
    }
}
