/*
 * Holds the finished count and the id-to-flags map that LevelManager stores. Gson writes the
 * fields under the short keys "a" and "b", while writeTo and readFrom give a binary form for
 * SerializableMessage. copy makes the snapshot used for the preference save.
 */
package app.levels;

import java.util.HashMap;
import java.util.Map;

import persist.SerializableMessage;

import protocol.Reader;
import protocol.Writer;

import com.google.gson.annotations.SerializedName;

public class LevelStore implements SerializableMessage {

    @SerializedName("a")
    private int levelCount;

    @SerializedName("b")
    private final Map<String, EventFlags> levels = new HashMap<>();

    public LevelStore() {}

    public int getCount() {
        return levelCount;
    }

    public Map<String, EventFlags> getLevels() {
        return levels;
    }

    public void setCount(int levelCount) {
        this.levelCount = levelCount;
    }

    /**
     * Layout: the count, the number of entries, then each key followed by its flags; readFrom must
     * read them in this same order.
     */
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(levelCount);
        writer.writeInt(levels.size());
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            writer.writeString(entry.getKey());
            entry.getValue().writeTo(writer);
        }
    }

    @Override
    public void readFrom(Reader reader) {
        levelCount = reader.readInt();
        int count = reader.readInt();
        // Cleared first, so reading into a store that is already in use leaves only the entries
        // just read.
        levels.clear();
        for (int i = 0; i < count; i++) {
            String key = reader.readString();
            EventFlags flags = new EventFlags();
            flags.readFrom(reader);
            levels.put(key, flags);
        }
    }

    /**
     * Builds a new map with each flag replaced by its own copy(), so later puts and removes on the
     * live map do not reach the snapshot.
     */
    @Override
    public LevelStore copy() {
        LevelStore result = new LevelStore();
        result.setCount(levelCount);
        for (Map.Entry<String, EventFlags> entry : levels.entrySet()) {
            String key = entry.getKey();
            EventFlags flags = entry.getValue().copy();
            result.getLevels().put(key, flags);
        }
        return result;
    }
}
