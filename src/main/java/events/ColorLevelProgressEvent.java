/*
 * Immutable event tying a progress value to a level id; receivers must themselves handle values
 * outside 0 to 1.
 */
package events;

/**
 * Carries the level id and a download fraction, stored unchanged with no clamping.
 */
public class ColorLevelProgressEvent {
    private final String levelId;
    private final float progress;

    public ColorLevelProgressEvent(String levelId, float progress) {
        this.levelId = levelId;
        this.progress = progress;
    }

    public String getLevelId() {
        return levelId;
    }

    public float getProgress() {
        return progress;
    }
}
