/*
 * Bundles what a receiver needs to start colouring from a preview: the item, the jigsaw, and the
 * preview's position, size and layout. The fields are final, but the constructor accepts every
 * argument as given, nulls and any sizes included, with no checks.
 */
package events;

import app.levels.ContentItem;
import com.jalsario.premium.coloring.book.model.JigsawLevel;

/**
 * Carries the level (or jigsaw) and the on-screen position, size and layout of its preview. The coords array
 * is held by reference, so later writes to it show through.
 */
public class ColoringStartEvent {
    private final ContentItem level;
    private final JigsawLevel jigsawLevel;
    private final int[] coords;
    /**
     * width and height pass through as plain ints, in whatever unit the caller measured them.
     */
    private final int width;
    private final int height;
    private final int layoutResId;

    public ColoringStartEvent(ContentItem level, JigsawLevel jigsawLevel, int[] coords, int width, int height, int layoutResId) {
        this.level = level;
        this.jigsawLevel = jigsawLevel;
        this.coords = coords;
        this.width = width;
        this.height = height;
        this.layoutResId = layoutResId;
    }

    public ContentItem getLevel() {
        return level;
    }

    public JigsawLevel getJigsawLevel() {
        return jigsawLevel;
    }

    public int[] getCoords() {
        return coords;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
