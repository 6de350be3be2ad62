/*
 * Holds the map from event id to StoryFlags. It serves as the Gson-persisted model, as the
 * preferences object, and as a binary message through writeTo and readFrom. copy produces an
 * independent snapshot used by background saves.
 */
package app.levels;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import persist.SerializableMessage;

import protocol.Reader;

import protocol.Writer;

public class EventStorage implements SerializableMessage {

    /**
     * The map is final and getEvents hands out the live instance, so callers mutate it in place.
     */
    @SerializedName("a")
    private final Map<String, StoryFlags> events = new HashMap<>();

    @Override
    public EventStorage copy() {
        // Each StoryFlags is rebuilt from its getters, so later changes to the source entries
        // never reach the copy.
        EventStorage o = new EventStorage();
        for (var e : events.entrySet()) {
            var k = e.getKey();
            var v = e.getValue();
            var f = new StoryFlags(v.isEnabled(), v.isVisible(), v.isDialogShown(), v.isBadgeShown(),
                    v.isUnlocked(), v.isFinished(), v.isStarted(), v.isRewarded(), v.getProgress());
            o.getEvents().put(k, f);
        }
        return o;
    }

    public Map<String, StoryFlags> getEvents() {
        return events;
    }

    @Override
    public void writeTo(Writer writer) {
        // Format: an entry count, then per entry the key, eight booleans and the progress int.
        // readFrom must consume fields in exactly this order.
        writer.writeInt(events.size());
        for (var e : events.entrySet()) {
            writer.writeString(e.getKey());
            var v = e.getValue();
            writer.writeBoolean(v.isEnabled());
            writer.writeBoolean(v.isVisible());
            writer.writeBoolean(v.isDialogShown());
            writer.writeBoolean(v.isBadgeShown());
            writer.writeBoolean(v.isUnlocked());
            writer.writeBoolean(v.isFinished());
            writer.writeBoolean(v.isStarted());
            writer.writeBoolean(v.isRewarded());
            writer.writeInt(v.getProgress());
        }
    }

    @Override
    public void readFrom(Reader reader) {
        int size = reader.readInt();
        // Existing entries are dropped first, so the result holds only what was read.
        events.clear();
        for (int i = 0; i < size; i++) {
            var k = reader.readString();
            // Java evaluates arguments left to right, so the eight booleans and the int are
            // consumed in the same order writeTo emitted them.
            var f = new StoryFlags(reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readBoolean(), reader.readInt());
            events.put(k, f);
        }
    }
}
