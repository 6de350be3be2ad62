/*
 * Immutable pair read from the old table for migration; its getters rename the columns.
 */
package entities;

/**
 * One row of the legacy LikedLevel table: a liked level and when it was liked.
 */
public class DbPackRow {

    private final String filename;
    private final long likedMillis;

    public DbPackRow(String filename, long likedMillis) {
        this.filename = filename;
        this.likedMillis = likedMillis;
    }

    public String getId() {
        return filename;
    }

    /**
     * Returns the liked time as the column stored it, in milliseconds.
     */
    public long getEndTime() {
        return likedMillis;
    }
}
