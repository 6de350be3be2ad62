/*
 * Describes one pattern with a gem price, VIP flag and three resource ids, and lazily turns its
 * pattern drawable into a signed byte grid. getPixels triggers loadPixels, which decodes the
 * bitmap once and caches the grid in the pixels field; later calls reuse it.
 */
package com.jalsario.premium.coloring.book.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jalsario.premium.coloring.book.App;

public class PatternItem {
    private int id;
    private int gemsPrice;
    private boolean isVip;
    private int background;
    private int patternsRes;
    private int patternPreview;
    private byte[][] pixels;
    private int state;

    public PatternItem(int id, int gemsPrice, boolean isVip,
                       int patternsRes, int patternPreview, int background) {
        this.id = id;
        this.gemsPrice = gemsPrice;
        this.isVip = isVip;
        this.patternsRes = patternsRes;
        this.patternPreview = patternPreview;
        this.background = background;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public int getId() {
        return id;
    }

    public int getPatternPreview() {
        return patternPreview;
    }

    public byte[][] getPixels() {
        loadPixels();
        return pixels;
    }

    public void loadPixels() {
        // Ids of zero or below never load, so getPixels returns null for them; a failed decode
        // also leaves the cache null and is retried on the next call.
        if (pixels == null && id > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), patternsRes);
            if (bitmap == null) {
                return;
            }

            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            // The grid is indexed [x][y], column first, while the decoded int array runs row by
            // row from index 0.
            byte[][] grayPixels = new byte[bitmap.getWidth()][];
            for (int i = 0; i < bitmap.getWidth(); i++) {
                grayPixels[i] = new byte[bitmap.getHeight()];
            }
            int index = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // alpha defined which is ground and which texture
                    // it shall be used, 128 to be center
                    int alpha = Color.alpha(pixels[index]);
                    // Shifting the alpha range 0 to 255 down by 128 gives -128 to 127, which fits
                    // a signed byte exactly: alpha 255 becomes 127, 128 becomes 0, and 0 becomes
                    // -128.
                    alpha -= 128;
                    grayPixels[x][y] = (byte) alpha;
                    index++;
                }
            }
            this.pixels = grayPixels;
        }
    }

    /**
     * How the pattern view offers the pattern: 0 premium (crown), 1 for gems.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setGemsPrice(int gemsPrice) {
        this.gemsPrice = gemsPrice;
    }
}
