/*
 * Draws one confetti piece from a bitmap: the bitmap is rotated about its own center, scaled
 * uniformly, and placed at the position the confetti library supplies.
 */
package com.jalsario.premium.coloring.book.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.jinatonic.confetti.confetto.Confetto;

public class ResizedBitmapConfetto extends Confetto {
    private final Bitmap bitmap;
    private final float scale;
    private final float startRotation;
    // Cached values
    private final float bitmapCenterX;
    /**
     * Rotation pivot in unscaled bitmap pixels, computed once instead of on every frame.
     */
    private final float bitmapCenterY;

    public ResizedBitmapConfetto(Bitmap bitmap, float scale, float startRotation) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.startRotation = startRotation;
        bitmapCenterX = bitmap.getWidth() / 2f;
        bitmapCenterY = bitmap.getHeight() / 2f;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawInternal(Canvas c, Matrix m, Paint p, float x, float y, float rotation, float percentAnimated) {
        // Pre-concatenation means points are rotated first, then scaled, then translated.
        m.preTranslate(x, y);
        m.preScale(scale, scale);
        // The per-frame rotation is offset by startRotation, so pieces begin at different angles.
        m.preRotate(rotation + startRotation, bitmapCenterX, bitmapCenterY);
        c.drawBitmap(bitmap, m, p);
    }
}
