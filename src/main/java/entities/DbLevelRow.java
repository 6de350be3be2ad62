/*
 * Immutable snapshot of one old row, apart from lastClickedMillis, which is set after
 * construction. Its getters map old column values onto the names the migration uses. Those names
 * often differ from the column a getter returns, so read each getter's body before relying on its
 * name.
 */
package entities;

import java.util.List;

/**
 * One row of the legacy SavedLevel table. LevelManager reads these once to migrate old progress
 * into its level store; the getters are named after the state they carry there.
 */
public class DbLevelRow {

    private final String filename;
    private final String format;
    private final String particle;
    private final String unlockType;
    private final int unlockPrice;
    private final List<String> tags;
    private final int exclusiveGems;
    private final int exclusiveVideos;
    private final long finishedMillis;
    private final boolean isNewToday;
    private final boolean isExclusive;
    private final boolean isUnlocked;
    private final boolean isJigsaw;
    private final boolean isUnlockedSynchronized;
    private final boolean isFinished;
    private final boolean isFinishedSynchronized;
    private final String name;
    private final boolean isExclusiveUnlocked;
    private final boolean isClicked;
    private final boolean isVector;
    /**
     * Left out of the constructor, so it stays 0 until setLastClickedMillis is called, and
     * getEndTime returns 0 until then.
     */
    private long lastClickedMillis;

    public DbLevelRow(String filename, String format, String particle, String unlockType, int unlockPrice,
                      List<String> tags, int exclusiveGems, int exclusiveVideos, long finishedMillis,
                      boolean isNewToday, boolean isExclusive, boolean isUnlocked, boolean isJigsaw,
                      boolean isUnlockedSynchronized, boolean isFinished, boolean isFinishedSynchronized,
                      String name, boolean isExclusiveUnlocked, boolean isClicked, boolean isVector) {
        this.filename = filename;
        this.format = format;
        this.particle = particle;
        this.unlockType = unlockType;
        this.unlockPrice = unlockPrice;
        this.tags = tags;
        this.exclusiveGems = exclusiveGems;
        this.exclusiveVideos = exclusiveVideos;
        this.finishedMillis = finishedMillis;
        this.isNewToday = isNewToday;
        this.isExclusive = isExclusive;
        this.isUnlocked = isUnlocked;
        this.isJigsaw = isJigsaw;
        this.isUnlockedSynchronized = isUnlockedSynchronized;
        this.isFinished = isFinished;
        this.isFinishedSynchronized = isFinishedSynchronized;
        this.name = name;
        this.isExclusiveUnlocked = isExclusiveUnlocked;
        this.isClicked = isClicked;
        this.isVector = isVector;
    }

    public void setLastClickedMillis(long lastClickedMillis) {
        this.lastClickedMillis = lastClickedMillis;
    }

    /**
     * The old file name serves as the level id.
     */
    public String getId() {
        return filename;
    }

    /**
     * The unlock type ("free", "video", "exclusive", ...) the level had.
     */
    public String getTier() {
        return unlockType;
    }

    /**
     * Returns the old clicked flag.
     */
    public boolean isActive() {
        return isClicked;
    }

    /**
     * Returns the old unlocked flag.
     */
    public boolean isSelected() {
        return isUnlocked;
    }

    /**
     * Returns whether the old row marked an exclusive level as unlocked.
     */
    public boolean isExclusiveSelected() {
        return isExclusiveUnlocked;
    }

    /**
     * Returns the finished flag: true when the old row marked the level finished.
     */
    public boolean isLocked() {
        return isFinished;
    }

    /**
     * Returns the stored flag for whether the unlock had been synchronized.
     */
    public boolean isUnlockSynced() {
        return isUnlockedSynchronized;
    }

    /**
     * Returns the stored flag for whether the finish had been synchronized.
     */
    public boolean isFinishSynced() {
        return isFinishedSynchronized;
    }

    /**
     * Returns finishedMillis, the time stored for finishing the level.
     */
    public long getStartTime() {
        return finishedMillis;
    }

    /**
     * Returns lastClickedMillis, which is 0 unless the setter ran.
     */
    public long getEndTime() {
        return lastClickedMillis;
    }

    /**
     * Videos an unlocked exclusive level asks for.
     */
    public int getSize() {
        return exclusiveVideos;
    }

    /**
     * Videos (or the price) that unlock any other level.
     */
    public int getPages() {
        return unlockPrice;
    }
}
