/*
 * Maps story ids to StoryState records, and this map is what StoryManager saves and loads. It has
 * two formats: Gson JSON, with the whole map under key "a", and a binary format written and read
 * by writeTo() and readFrom(). copy() makes a deep copy that a background write can use while the
 * live map keeps changing.
 */
package app.levels;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import persist.SerializableMessage;

import protocol.Reader;

import protocol.Writer;

import com.google.gson.annotations.SerializedName;

public class StoryStateMap implements SerializableMessage {
    /**
     * Final and returned live by getStates(), so callers change the map in place instead of
     * replacing it.
     */
    @SerializedName("a")
    private final Map<String, StoryState> states;

    @Override
    public StoryStateMap copy() {
        StoryStateMap copy = new StoryStateMap();

        for (Map.Entry<String, StoryState> entry : this.states.entrySet()) {
            String key = entry.getKey();
            StoryState value = entry.getValue();

            // Rebuilds each state field by field. Any field added to StoryState must also be added
            // here, in writeTo() and in readFrom().
            StoryState stateCopy = new StoryState(
                    value.isNewStoryDialogShown(),
                    value.isStoryBadgeShown(),
                    value.isBadgeUnlocked(),
                    value.isRepeatDialogShown(),
                    value.isPlaySoundtrack(),
                    value.isStoryStarted(),
                    value.isStoryUnlocked(),
                    value.getFinishedCounter(),
                    value.getLastUnlocked(),
                    new HashSet<>(value.getSeenItems())
            );

            copy.getStates().put(key, stateCopy);
        }

        return copy;
    }

    public StoryStateMap() {
        this.states = new HashMap<>();
    }

    public Map<String, StoryState> getStates() {
        return states;
    }

    @Override
    public void writeTo(Writer writer) {
        // Layout: an int count, then for each entry its key, seven booleans, finishedCounter,
        // lastUnlocked, the seen-set size and that many strings. Example: one entry "story1" with
        // two seen items gives int 1, "story1", 7 booleans, 3 ints and 2 strings.
        writer.writeInt(states.size());
        for (Map.Entry<String, StoryState> entry : states.entrySet()) {
            writer.writeString(entry.getKey());
            StoryState state = entry.getValue();
            // The boolean order must match readFrom() exactly; any change breaks stored data.
            writer.writeBoolean(state.isNewStoryDialogShown());
            writer.writeBoolean(state.isStoryBadgeShown());
            writer.writeBoolean(state.isBadgeUnlocked());
            writer.writeBoolean(state.isRepeatDialogShown());
            writer.writeBoolean(state.isPlaySoundtrack());
            writer.writeBoolean(state.isStoryStarted());
            writer.writeBoolean(state.isStoryUnlocked());
            writer.writeInt(state.getFinishedCounter());
            writer.writeInt(state.getLastUnlocked());
            // The size comes before the items so that readFrom() knows how many strings follow.
            // HashSet order varies between writes, but the reader rebuilds a set, so the order
            // does not matter.
            writer.writeInt(state.getSeenItems().size());
            for (String item : state.getSeenItems()) {
                writer.writeString(item);
            }
        }
    }

    @Override
    public void readFrom(Reader reader) {
        // The count is read before clear(), so a failure on this first read leaves the map
        // unchanged. A failure later in the loop leaves only the entries read so far.
        int size = reader.readInt();
        // Replaces the contents rather than merging them into existing entries.
        states.clear();
        for (int i = 0; i < size; i++) {
            String key = reader.readString();
            boolean isNewStoryDialogShown = reader.readBoolean();
            boolean isStoryBadgeShown = reader.readBoolean();
            boolean isBadgeUnlocked = reader.readBoolean();
            boolean isRepeatDialogShown = reader.readBoolean();
            boolean isPlaySoundtrack = reader.readBoolean();
            boolean isStoryStarted = reader.readBoolean();
            boolean isStoryUnlocked = reader.readBoolean();
            int finishedCounter = reader.readInt();
            int lastUnlocked = reader.readInt();
            int seenItemsSize = reader.readInt();
            Set<String> seenItems = new HashSet<>();
            // A zero or negative size skips the loop and gives an empty set.
            for (int j = 0; j < seenItemsSize; j++) {
                String item = reader.readString();
                seenItems.add(item);
            }
            StoryState state = new StoryState(
                    isNewStoryDialogShown,
                    isStoryBadgeShown,
                    isBadgeUnlocked,
                    isRepeatDialogShown,
                    isPlaySoundtrack,
                    isStoryStarted,
                    isStoryUnlocked,
                    finishedCounter,
                    lastUnlocked,
                    seenItems
            );
            // If a key appears twice in the stream, the later entry replaces the earlier one.
            states.put(key, state);
        }
    }
}
