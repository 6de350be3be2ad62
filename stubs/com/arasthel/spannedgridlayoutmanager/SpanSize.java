// Stand-in for SpannedGridLayoutManager's SpanSize (com.arasthel:spannedgridlayoutmanager), which no
// registry here serves: how many columns (width) and rows (height) of cells one item covers.
package com.arasthel.spannedgridlayoutmanager;

public class SpanSize {

    private final int width;
    private final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
