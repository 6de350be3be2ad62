/*
 * Replays a level's saved coloring steps as a short animation inside a rounded frame. loadLevel
 * takes region labels, pixel buffers and bitmaps from an AreaResult, copies the pattern bitmap
 * into the shared pixels buffer, and posts a Handler runnable that fills a batch of saved steps on
 * each tick. Each fill goes through fillPixel, which finds the region under the step's pixel and
 * writes its color into pixels, either plain or shaded by a tiled pattern. refreshBitmap then
 * pushes pixels into coloredBitmap, and onDraw scales that bitmap into the padded area.
 * onDetachedFromWindow cancels the pending runnable.
 */
package com.jalsario.premium.coloring.book.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import areas.Area;
import areas.AreaResult;
import areas.SizeF;
import areas.SizeUtils;

import app.analytics.AppPreferences;
import app.analytics.PatternRegistry;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.model.Step;

import app.levels.ContentItem;

import java.util.List;

public class ColoringProcessView extends View {
    private Paint p = new Paint();
    private ContentItem level;
    private Bitmap patternBitmap;
    private Bitmap coloredBitmap;
    private int patternWidth;
    private int patternHeight;
    /**
     * One region id per pixel, indexed y * patternWidth + x; pixels and initialPixels use the same
     * row-major layout.
     */
    private short[] regionIds;
    private int[] pixels;
    private int[] initialPixels;
    private List<Area> regions;
    private float scale;
    private SizeF offset = new SizeF();
    /**
     * Read from AppPreferences.isLowResVersion at load; when true, saved step coordinates are
     * halved before use.
     */
    private boolean useHalfSteps;

    private Handler h;
    private Runnable r;

    private Path clipPath;
    private Rect bounds = new Rect();


    public ColoringProcessView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fillPixel(int x, int y, PatternItem pattern) {
        int region = regionIds[y * patternWidth + x];
        // Every region whose id matches is filled, so duplicate ids in regions would all be
        // painted.
        for (Area ar : regions) {
            if (region == ar.getId()) {
                fillRegion(ar, pattern);
            }
        }
    }

    private void fillRegion(Area ar, PatternItem pattern) {
        applyRegionColor(ar, pattern, ar.getColor());
    }

    private void applyRegionColor(Area ar, PatternItem pattern, int color) {
        List<Point> points = ar.getPoints();
        // Dark colors get a narrow alpha range: alpha is the luminance floored at 0.25, and beta
        // raises the minimum so results span beta to 255. For luminance 0.1, alpha is 0.25 and
        // beta is 191.25.
        double alpha = Math.max(0.25, ColorUtils.calculateLuminance(color));
        final double beta = 255 * (1D - alpha);

        byte[][] map = null;
        // A null pattern or one with id 0 takes the plain-fill path.
        if (pattern != null && pattern.getId() > 0){
            map = pattern.getPixels();
        }

        for (Point p : points) {
            // Each Point is a run of linear pixel indices, with x the first index and y the last,
            // both inclusive.
            for (int i = p.x; i <= p.y; i++) {
                if (map == null) {
                    //Re-apply initial colors to remove shade
                    if (initialPixels == null){
                        pixels[i] = color;
                    } else {
                        pixels[i] = initialPixels[i];
                    }
                } else {

                    int x = i % patternWidth;
                    int y = i / patternWidth;

                    // The map is indexed [x][y] and tiles across the image through the modulo.
                    int mapX = x % map.length;
                    int mapY = y % map[0].length;

                    // Map bytes run from -128 to 127, so shade runs from 255 down to 0; with alpha
                    // 0.25, a byte of 127 gives alpha 191 and a byte of -128 gives 255.
                    int shade = 127 - map[mapX][mapY];
                    int alphaOrig = Math.min(255, (int) (shade * alpha + beta));
                    int alphaColor = ColorUtils.setAlphaComponent(color, alphaOrig);
                    pixels[i] = alphaColor;
                }
            }
        }
    }

    private void updateLayout(){
        SizeF cSize = new SizeF(getWidth(), getHeight());
        SizeF cPadding = new SizeF(getWidth() - getPaddingEnd() - getPaddingStart(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The scale fits the pattern inside the padded area, while centering uses the full view
        // size.
        scale = SizeUtils.fitScale(new SizeF(patternWidth, patternHeight), cPadding);
        SizeF destSize = new SizeF(patternWidth * scale, patternHeight * scale);
        SizeUtils.centerIn(destSize, cSize, offset);

        int radius = getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius);

        clipPath = new Path();
        clipPath.addRoundRect(new RectF(getPaddingStart(), getPaddingTop(), getWidth() -
                        getPaddingEnd(), getHeight() - getPaddingBottom()),
                radius, radius, Path.Direction.CW);
    }

    private void refreshBitmap(){
        // The fill goes in first and the pattern is then drawn over it with source-over blending,
        // so the fill shows wherever the pattern is transparent.
        coloredBitmap.setPixels(pixels, 0, patternWidth, 0, 0, patternWidth, patternHeight);

        Canvas canvas = new Canvas(coloredBitmap);
        canvas.drawBitmap(patternBitmap, 0, 0, null);
    }

    public void loadLevel(final ContentItem level, AreaResult areaResult) {
        this.regions = areaResult.getAreas();
        // Only the first call sets up buffers and starts playback; later calls just swap in the
        // new region list.
        if (this.level != null){
            return;
        }
        useHalfSteps = AppPreferences.isLowResVersion();
        this.level = level;
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        patternBitmap = areaResult.getResult();
        patternWidth = patternBitmap.getWidth();
        patternHeight = patternBitmap.getHeight();

        coloredBitmap = areaResult.getOriginal();

        updateLayout();

        regionIds = areaResult.getLabels();
        pixels = areaResult.getColors();
        initialPixels = areaResult.getAlphas();

        // The buffer from the AreaResult is overwritten with the pattern bitmap's own pixels
        // before any step is replayed.
        patternBitmap.getPixels(pixels, 0, patternWidth, 0, 0, patternWidth, patternHeight);

        refreshBitmap();

        final List<Step> steps = DataManager.getInstance().getSavedSteps(level.getId());

        // Replay the saved steps a batch at a time
        final int[] index = {0};

        int stepsPerTime = 1;

        // Batch size grows with region count: up to 200 regions gives 1 step per tick, 201 to 500
        // gives 2, 501 to 1000 gives 4, and more gives 6.
        if (regions.size() > 200) {
            if (regions.size() <= 500) {
                stepsPerTime = 2;
            } else if (regions.size() <= 1000) {
                stepsPerTime = 4;
            } else if (regions.size() > 1000) {
                stepsPerTime = 6;
            }
        }

        final int finalStepsPerTime = stepsPerTime;

        h = new Handler();
        r = new Runnable() {
            @Override
            public void run() {
                int startPos = index[0];
                int endPos = startPos + finalStepsPerTime;

                for ( int i = startPos; i < endPos; i++){
                    if (i < steps.size()) {
                        Step step = steps.get(i);

                        if (useHalfSteps){
                            // The halving writes back into the Step objects; each index is visited
                            // once, so a step is halved once per load.
                            step.setX(step.getX() / 2);
                            step.setY(step.getY() / 2);
                        }

                        // Steps whose linear index falls past the buffer are skipped but still
                        // counted.
                        if (step.getY() * patternWidth + step.getX() < pixels.length) {
                            fillPixel(step.getX(), step.getY(), PatternRegistry.allPatterns.get(step.getPattern()));
                        }
                        index[0]++;
                    }
                }

                refreshBitmap();

                postInvalidate();

                // Rescheduling stops when all steps are done, or once onDetachedFromWindow has
                // cleared h.
                if (h != null && index[0] < steps.size()) {
                    h.postDelayed(this, 150);
                }
            }
        };
        h.postDelayed(r, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (h != null){
            h.removeCallbacks(r);
            h = null;
            r = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (level != null && coloredBitmap != null && getWidth() > 0 && getHeight() > 0) {
            canvas.clipPath(clipPath);
            // bounds places the scaled image at the centered offset, and the clip rounds its
            // corners at the padded edges.
            bounds.set((int) offset.width, (int) offset.height,
                    (int) (offset.width + patternWidth * scale),
                    (int) (offset.height + patternHeight * scale));
            canvas.drawBitmap(coloredBitmap, null, bounds, p);
        }
    }
}
