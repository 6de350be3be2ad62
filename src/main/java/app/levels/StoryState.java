/*
 * Mutable per-story record: four dialog and badge flags, a soundtrack flag, started and unlocked
 * flags, a finished counter, a last-unlocked number and a set of seen item strings. Gson stores it
 * under one-letter keys "a" to "j". The same fields also pass, in constructor order, through
 * StoryStateMap's copy and binary format and StoryManager's defaults. Changing a SerializedName
 * value or the constructor's parameter order therefore breaks stored JSON or those call sites.
 */
package app.levels;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class StoryState {
    /**
     * Final, so the set object never changes after construction; StoryManager.addSeenItem() adds
     * to it through getSeenItems().
     */
    @SerializedName("j")
    private final Set<String> seenItems;
    @SerializedName("a")
    private boolean newStoryDialogShown;
    @SerializedName("b")
    private boolean storyBadgeShown;
    @SerializedName("c")
    private boolean badgeUnlocked;
    @SerializedName("d")
    private boolean repeatDialogShown;
    @SerializedName("e")
    private boolean playSoundtrack;
    @SerializedName("f")
    private boolean storyStarted;
    @SerializedName("g")
    private boolean storyUnlocked;
    @SerializedName("h")
    private int finishedCounter;
    @SerializedName("i")
    private int lastUnlocked;

    /**
     * Starts with an empty set. Gson uses this constructor, so JSON without key "j" still yields
     * an empty set rather than null.
     */
    public StoryState() {
        this.seenItems = new HashSet<>();
    }

    /**
     * The seen set is kept as passed, not copied. StoryStateMap.copy() passes a new HashSet, so a
     * copy does not share its set with the original.
     */
    public StoryState(boolean newStoryDialogShown, boolean storyBadgeShown, boolean badgeUnlocked,
                     boolean repeatDialogShown, boolean playSoundtrack, boolean storyStarted,
                     boolean storyUnlocked, int finishedCounter, int lastUnlocked,
                     Set<String> seenItems) {
        this.newStoryDialogShown = newStoryDialogShown;
        this.storyBadgeShown = storyBadgeShown;
        this.badgeUnlocked = badgeUnlocked;
        this.repeatDialogShown = repeatDialogShown;
        this.playSoundtrack = playSoundtrack;
        this.storyStarted = storyStarted;
        this.storyUnlocked = storyUnlocked;
        this.finishedCounter = finishedCounter;
        this.lastUnlocked = lastUnlocked;
        this.seenItems = seenItems;
    }

    public int getLastUnlocked() {
        return lastUnlocked;
    }

    /**
     * Returns the live set, so changes to it change this state directly.
     */
    public Set<String> getSeenItems() {
        return seenItems;
    }

    public int getFinishedCounter() {
        return finishedCounter;
    }

    public boolean isNewStoryDialogShown() {
        return newStoryDialogShown;
    }

    public boolean isRepeatDialogShown() {
        return repeatDialogShown;
    }

    public boolean isPlaySoundtrack() {
        return playSoundtrack;
    }

    public boolean isStoryBadgeShown() {
        return storyBadgeShown;
    }

    public boolean isBadgeUnlocked() {
        return badgeUnlocked;
    }

    public boolean isStoryStarted() {
        return storyStarted;
    }

    public boolean isStoryUnlocked() {
        return storyUnlocked;
    }

    public void setLastUnlocked(int lastUnlocked) {
        this.lastUnlocked = lastUnlocked;
    }

    public void setNewStoryDialogShown(boolean newStoryDialogShown) {
        this.newStoryDialogShown = newStoryDialogShown;
    }

    public void setRepeatDialogShown(boolean repeatDialogShown) {
        this.repeatDialogShown = repeatDialogShown;
    }

    public void setPlaySoundtrack(boolean playSoundtrack) {
        this.playSoundtrack = playSoundtrack;
    }

    public void setStoryBadgeShown(boolean storyBadgeShown) {
        this.storyBadgeShown = storyBadgeShown;
    }

    public void setBadgeUnlocked(boolean badgeUnlocked) {
        this.badgeUnlocked = badgeUnlocked;
    }

    /**
     * No range check: any int is stored.
     */
    public void setFinishedCounter(int finishedCounter) {
        this.finishedCounter = finishedCounter;
    }

    public void setStoryStarted(boolean storyStarted) {
        this.storyStarted = storyStarted;
    }

    public void setStoryUnlocked(boolean storyUnlocked) {
        this.storyUnlocked = storyUnlocked;
    }
}
