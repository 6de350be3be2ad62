/*
 * Static helpers for fitting one size inside another: a uniform scale factor and a centering
 * offset.
 */
package com.jalsario.premium.coloring.book.game;

import areas.SizeF;

public class PolygonUtils {

    public final static float IMAGE_PART = 0.9f;
    /**
     * Takes the smaller ratio so declared, scaled by it, fits inside actual on both axes; declared
     * 100x200 with actual 50x50 gives min(0.5, 0.25) = 0.25.
     */
    public static float getScale(SizeF declared, SizeF actual) {
        float scaleW = actual.width / declared.width;
        float scaleH = actual.height / declared.height;
        return Math.min(scaleW, scaleH);
    }

    /**
     * Writes into the caller's offset instead of returning; texture width 100 and image width 60
     * give 50 - 30 = 20, negative when the image is larger.
     */
    public static void getOffset(SizeF image, SizeF texture, SizeF offset) {
        float halfImageW = image.width / 2;
        float halfImageH = image.height / 2;
        float halfTextureW = texture.width / 2;
        float halfTextureH = texture.height / 2;
        offset.width = halfTextureW - halfImageW;
        offset.height = halfTextureH - halfImageH;
    }
}
