/*
 * Describes one coloring picture: its file name and format, how it is unlocked and at what price,
 * its display flags, tags, a name and a particle string. Identity rests on fileName alone, since
 * equals and hashCode read nothing else. Instances travel between Android components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class Level implements Parcelable {
    /**
     * These are the expected values for unlockType, but setUnlockType stores any string without
     * checking it against them.
     */
    public static final String UNLOCK_TYPE_FREE = "free";
    public static final String UNLOCK_TYPE_PREMIUM = "premium";
    public static final String UNLOCK_TYPE_DIAMONDS = "diamonds";
    public static final String UNLOCK_TYPE_VIDEO = "video";
    public static final String UNLOCK_TYPE_EXCLUSIVE = "exclusive";

    /**
     * Android uses this to rebuild Levels, and arrays of them, from a Parcel.
     */
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    private String fileName;
    /**
     * Levels built with the public constructor start as free; the Parcel constructor replaces this
     * with whatever value was written.
     */
    private String unlockType = UNLOCK_TYPE_FREE;
    private int unlockPrice;
    private boolean isUnlocked;
    private boolean isNewToday;
    private boolean isExclusive;
    private int exclusiveGems;
    private int exclusiveVideos;
    private List<String> tags;
    private String format;
    private boolean isJigsaw;

    private String name;
    private String particle;

    /**
     * Reads must follow the exact order that writeToParcel writes, and name comes before isJigsaw
     * there even though the fields are declared the other way round. An added or moved field must
     * change both methods in step, or later values land in the wrong fields.
     */
    protected Level(Parcel in) {
        fileName = in.readString();
        unlockType = in.readString();
        unlockPrice = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        isUnlocked = in.readByte() != 0;
        isNewToday = in.readByte() != 0;
        isExclusive = in.readByte() != 0;
        exclusiveGems = in.readInt();
        exclusiveVideos = in.readInt();
        tags = in.createStringArrayList();
        format = in.readString();
        name = in.readString();
        isJigsaw = in.readByte() != 0;
        particle = in.readString();
    }

    /**
     * @param fileName - name should be unique; equality and hashing rely on it.
     */
    public Level(String fileName, String format) {
        // Apart from unlockType, every other field keeps its Java default of 0, false or null.
        this.fileName = fileName;
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Level level = (Level) o;
        // fileName must be non-null on this instance, or this line throws NullPointerException.
        // Two Levels with the same fileName are equal even when their unlock state, price or tags
        // differ.
        return fileName.equals(level.fileName);
    }

    public int getExclusiveGems() {
        return exclusiveGems;
    }

    public int getExclusiveVideos() {
        return exclusiveVideos;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public int hashCode() {
        // Only fileName is hashed, matching equals, so Levels can serve as keys in hash sets and
        // maps.
        return Objects.hash(fileName);
    }

    public String getName() {
        return name;
    }

    public String getParticle() {
        return particle;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this Level; setTags
     * likewise keeps the caller's list.
     */
    public List<String> getTags() {
        return tags;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public boolean isJigsaw() {
        return isJigsaw;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(unlockType);
        dest.writeInt(unlockPrice);
        dest.writeByte((byte) (isUnlocked ? 1 : 0));
        dest.writeByte((byte) (isNewToday ? 1 : 0));
        dest.writeByte((byte) (isExclusive ? 1 : 0));
        dest.writeInt(exclusiveGems);
        dest.writeInt(exclusiveVideos);
        dest.writeStringList(tags);
        dest.writeString(format);
        dest.writeString(name);
        dest.writeByte((byte) (isJigsaw ? 1 : 0));
        dest.writeString(particle);
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public void setExclusiveGems(int exclusiveGems) {
        this.exclusiveGems = exclusiveGems;
    }

    public void setExclusiveVideos(int exclusiveVideos) {
        this.exclusiveVideos = exclusiveVideos;
    }

    public void setJigsaw(boolean jigsaw) {
        isJigsaw = jigsaw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public void setParticle(String particle) {
        this.particle = particle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }
}
