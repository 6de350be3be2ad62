/*
 * Bundles what a similar-tags block needs: the level or jigsaw level it is built around, its
 * coordinates, size and layout resource, and the related single and jigsaw levels. Every field is
 * assigned once, in the constructor.
 */
package com.jalsario.premium.coloring.book.model;

import app.levels.ContentItem;

import java.util.List;

public class SimilarTags {
    private final ContentItem level;
    private JigsawLevel jigsawLevel;
    private final int[] coords;
    private final int width;
    private final int height;
    private final int layoutResId;
    private final List<ContentItem> tagLevels;
    private final List<JigsawLevel> tagJigsawLevels;

    public SimilarTags(ContentItem level, JigsawLevel jigsawLevel, int[] coords, int width,
                       int height, int layoutResId, List<ContentItem> tagLevels, List<JigsawLevel> tagJigsawLevels) {
        this.level = level;
        this.jigsawLevel = jigsawLevel;
        this.coords = coords;
        this.width = width;
        this.height = height;
        this.layoutResId = layoutResId;
        this.tagLevels = tagLevels;
        this.tagJigsawLevels = tagJigsawLevels;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's writes to it change this object's
     * coordinates.
     */
    public int[] getCoords() {
        return coords;
    }

    public int getHeight() {
        return height;
    }

    public JigsawLevel getJigsawLevel() {
        return jigsawLevel;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public ContentItem getLevel() {
        return level;
    }

    public List<ContentItem> getTagLevels() {
        return tagLevels;
    }

    public int getWidth() {
        return width;
    }
}
