/*
 * Five int values set once in the constructor and read back through getters. The fields are not
 * final, but nothing in this class reassigns them after construction.
 */
package areas;

/**
 * One style for highlighting the areas of the selected colour: an image of it applied, its icon,
 * a large icon and the tile drawable that GameView.setSelectPattern reads (0 = checkerboard).
 */
public class HighlightPattern {
    private int id;
    private int imageResId;
    private int previewResId;
    private int bigPreviewResId;
    private int pattern;

    /**
     * Argument order matches the fields: id, image, icon, large icon, tile pattern.
     */
    public HighlightPattern(int id, int imageResId, int previewResId, int bigPreviewResId, int pattern) {
        this.id = id;
        this.imageResId = imageResId;
        this.previewResId = previewResId;
        this.bigPreviewResId = bigPreviewResId;
        this.pattern = pattern;
    }

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public int getPattern() {
        return pattern;
    }
}
