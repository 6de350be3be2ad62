/*
 * A confetti piece that draws a bitmap with a fixed scale, plus a fixed rotation added to the
 * animated rotation. The bitmap, scale and rotation are set once in the constructor, and rotation
 * pivots on the bitmap's centre.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.jinatonic.confetti.confetto.Confetto;

public class RotatedPiece extends Confetto {

    private final Bitmap bitmap;
    private final float rotation;
    private final float scale;

    private final float pivotX;
    private final float pivotY;

    public RotatedPiece(Bitmap bitmap, float scale, float rotation) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.rotation = rotation;

        this.pivotX = bitmap.getWidth() / 2f;
        this.pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    protected void drawInternal(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float percentageAnimated) {
        // The pre-calls take effect on the bitmap in reverse order: it is rotated about its
        // centre, then scaled, then moved to x, y.
        matrix.preTranslate(x, y);
        matrix.preScale(this.scale, this.scale);
        matrix.preRotate(rotation + this.rotation, pivotX, pivotY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        // Reports the bitmap's unscaled size.
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
