/*
 * Groups up to four content items placed as the quadrants of one jigsaw entry; the references are
 * final and fixed at construction.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

public class JigsawLevel {

    private final ContentItem topLeftLevel;
    private final ContentItem topRightLevel;
    private final ContentItem bottomLeftLevel;
    private final ContentItem bottomRightLevel;

    /**
     * Two-item form: only the top row is filled, and both bottom getters return null, so callers
     * must check them before use.
     */
    public JigsawLevel(ContentItem topLeftLevel, ContentItem topRightLevel) {
        this.topLeftLevel = topLeftLevel;
        this.topRightLevel = topRightLevel;
        this.bottomLeftLevel = null;
        this.bottomRightLevel = null;
    }

    /**
     * Four-item form; any argument may be null and is stored as is.
     */
    public JigsawLevel(ContentItem topLeftLevel, ContentItem topRightLevel, ContentItem bottomLeftLevel, ContentItem bottomRightLevel) {
        this.topLeftLevel = topLeftLevel;
        this.topRightLevel = topRightLevel;
        this.bottomLeftLevel = bottomLeftLevel;
        this.bottomRightLevel = bottomRightLevel;
    }

    public ContentItem getBottomLeftLevel() {
        return bottomLeftLevel;
    }

    public ContentItem getBottomRightLevel() {
        return bottomRightLevel;
    }

    public ContentItem getTopLeftLevel() {
        return topLeftLevel;
    }

    public ContentItem getTopRightLevel() {
        return topRightLevel;
    }
}
