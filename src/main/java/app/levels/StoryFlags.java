/*
 * Bundle of eight per-story boolean flags and a progress counter. Gson reads and writes it under
 * the one-letter JSON keys "a" to "i" instead of the field names.
 */
package app.levels;

import com.google.gson.annotations.SerializedName;

public class StoryFlags {
    /**
     * Renaming a field keeps stored JSON readable, but changing a SerializedName value does not. A
     * key missing from the JSON leaves its field false, or 0 for progress.
     */
    @SerializedName("a")
    private boolean enabled;
    @SerializedName("b")
    private boolean visible;
    @SerializedName("c")
    private boolean dialogShown;
    @SerializedName("d")
    private boolean badgeShown;
    @SerializedName("e")
    private boolean unlocked;
    @SerializedName("f")
    private boolean finished;
    @SerializedName("g")
    private boolean started;
    @SerializedName("h")
    private boolean rewarded;
    @SerializedName("i")
    private int progress;

    /**
     * Parameters follow the key order "a" to "i". Because eight of them are booleans, passing two
     * of them swapped still compiles and silently stores wrong flags.
     */
    public StoryFlags(boolean enabled, boolean visible, boolean dialogShown,
                      boolean badgeShown, boolean unlocked, boolean finished,
                      boolean started, boolean rewarded, int progress) {
        this.enabled = enabled;
        this.visible = visible;
        this.dialogShown = dialogShown;
        this.badgeShown = badgeShown;
        this.unlocked = unlocked;
        this.finished = finished;
        this.started = started;
        this.rewarded = rewarded;
        this.progress = progress;
    }

    /**
     * Leaves all flags false and progress 0. Gson uses this constructor and then fills only the
     * keys present in the JSON.
     */
    public StoryFlags() {
    }

    public int getProgress() {
        return progress;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isBadgeShown() {
        return badgeShown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * No range check: any int, including negative, is stored.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setBadgeShown(boolean badgeShown) {
        this.badgeShown = badgeShown;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
