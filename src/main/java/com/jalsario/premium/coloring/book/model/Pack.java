/*
 * Represents a pack of content items with an id, display name, install and unlock state, and an
 * unlock price. Its artwork comes either as int resource ids or as string ids, depending on which
 * constructor built it; the other pair is left at 0 or null. Equality and hashing use only the id,
 * so the mutable level list and unlock flag can change without moving a pack within a HashSet or
 * HashMap.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class Pack {
    private String id;
    private boolean isPreInstalled;
    private String name;
    private List<ContentItem> levels;
    private boolean isUnlocked;
    private String backgroundId;
    private int unlockPrice;
    private String previewId;
    private int backgroundResId;
    private int previewResId;

    /**
     * Resource-id form: backgroundId and previewId stay null.
     */
    public Pack(String id, boolean isPreInstalled, String name, List<ContentItem> levels,
                boolean isUnlocked, int unlockPrice, int backgroundResId, int previewResId) {
        this.id = id;
        this.isPreInstalled = isPreInstalled;
        this.name = name;
        this.levels = levels;
        this.isUnlocked = isUnlocked;
        this.unlockPrice = unlockPrice;
        this.backgroundResId = backgroundResId;
        this.previewResId = previewResId;
    }

    /**
     * String-id form: backgroundResId and previewResId stay 0.
     */
    public Pack(String id, boolean isPreInstalled, String name, List<ContentItem> levels,
                boolean isUnlocked, int unlockPrice, String backgroundId, String previewId) {
        this.id = id;
        this.isPreInstalled = isPreInstalled;
        this.name = name;
        this.levels = levels;
        this.isUnlocked = isUnlocked;
        this.unlockPrice = unlockPrice;
        this.backgroundId = backgroundId;
        this.previewId = previewId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public String getId() {
        return id;
    }

    public List<ContentItem> getLevels() {
        return levels;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pack pack = (Pack) o;
        // The id must be non-null: equals and hashCode both dereference it and would throw
        // NullPointerException.
        return id.equals(pack.id);
    }

    public String getPreviewId() {
        return previewId;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isPreInstalled() {
        return isPreInstalled;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    /**
     * Stores the list reference as passed, without copying it.
     */
    public void setLevels(List<ContentItem> levels) {
        this.levels = levels;
    }

    public void setUnlocked(boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }
}
