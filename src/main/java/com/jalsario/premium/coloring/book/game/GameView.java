/*
 * A custom Android view for a paint-by-number picture: it shows a working bitmap built from
 * per-pixel colour values, draws the colour number of each unfilled area, and lets the user pan,
 * pinch-zoom and tap to fill areas. initialize must run first; it takes pixels, per-pixel area ids
 * and areas from an AreaDetector, builds the numbered colour list, replays saved steps and
 * computes milestones, and until then onDraw draws nothing and touches go to the base View. The
 * shared state is the int array pixels, where the code treats alpha 254 as a highlighted,
 * still-fillable pixel and 0 as an empty one, and refreshWorkBitmap copies that array into the
 * bitmap after each change. Each fill or undo is persisted through DataManager on one background
 * thread, posts EventBus events and counts toward a periodic SaveTask save. Once scale passes
 * zoomThreshold, the contour bitmap is left out of the working bitmap and the overlay Picture is
 * drawn over it instead.
 */
package com.jalsario.premium.coloring.book.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import areas.Area;
import areas.AreaDetector;
import areas.AreaResult;
import areas.HighlightPattern;
import areas.SaveTask;
import areas.SizeF;
import areas.SizeUtils;
import areas.ViewState;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PatternRegistry;
import app.analytics.PremiumManager;

import app.levels.ContentItem;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.model.Step;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import events.ColorFinishedEvent;
import com.jalsario.premium.coloring.book.event.TutorialSelectColorEvent;
import events.AreaFilledEvent;
import events.AreaRemovedEvent;
import events.ShowZoomButtonEvent;
import events.HideZoomButtonEvent;

public class GameView extends View {

    /**
     * Read once when the class loads, so this value does not follow later price changes;
     * showHintArea compares it with the diamond balance and spends exactly this amount.
     */
    public static final int hintCost = PremiumManager.getInstance().getHintPrice();

    private Paint paint = new Paint();
    private Rect drawRect = new Rect();

    /**
     * Alpha 254 rather than 255 is the marker the rest of the view tests for: pixels painted with
     * these greys count as highlighted and still fillable in findNearestColorablePoint,
     * isColorComplete, fillColorWithGems and onDraw.
     */
    public static final int grayColor = Color.argb(254, Color.red(Color.GRAY), Color.green(Color.GRAY), Color.blue(Color.GRAY));
    public static final int lightGrayColor = Color.argb(254, Color.red(Color.LTGRAY), Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY));
    /**
     * A 10 by 10 tile of two greys in 5 by 5 checker blocks; paintArea tiles it over a highlighted
     * area using x and y modulo its size, so the shade flips every 5 pixels in each direction.
     */
    public final static int[][] defaultPattern = new int[][]{{grayColor, grayColor, grayColor, grayColor, grayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor},
            {grayColor, grayColor, grayColor, grayColor, grayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor},
            {grayColor, grayColor, grayColor, grayColor, grayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor},
            {grayColor, grayColor, grayColor, grayColor, grayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor},
            {grayColor, grayColor, grayColor, grayColor, grayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor},
            {lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, grayColor, grayColor, grayColor, grayColor, grayColor},
            {lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, grayColor, grayColor, grayColor, grayColor, grayColor},
            {lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, grayColor, grayColor, grayColor, grayColor, grayColor},
            {lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, grayColor, grayColor, grayColor, grayColor, grayColor},
            {lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, lightGrayColor, grayColor, grayColor, grayColor, grayColor, grayColor}
    };


    /**
     * Each area's getX/getY anchor pixel is the single pixel the view reads to judge whether the
     * whole area is filled, highlighted or empty.
     */
    private List<Area> colorAreas;
    private float minTextSize;
    private float maxTextSize;

    /**
     * The last finger position accepted for panning; handleMove advances it only when the new
     * offset passes isWithinBounds, so a rejected move keeps measuring from the old point.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Half the display size in pixels, not the view size; isWithinBounds keeps the picture
     * covering this point while panning.
     */
    private int centerX;
    private int centerY;
    private float lastPinchDistance;
    private float downX;
    private float downY;
    private boolean isDragging;
    /**
     * 0 pans with one finger and 1 pinch-zooms; a second pointer sets 1, and only a touch-down
     * that misses every fillable pixel sets it back to 0.
     */
    private int touchMode;

    /**
     * Bitmap pixels map to the screen as bitmap * scale + offset, and touches are inverted as
     * (screen - offset) / scale; with offset 40 and scale 2, a touch at x 140 hits bitmap x 50.
     */
    private float scale;
    private float minScale;
    private float maxScale;
    private float zoomThreshold;

    private SizeF offset = new SizeF();
    private PointF midPoint = new PointF();

    private Picture overlayPicture;

    /**
     * Rebuilt from pixels by refreshWorkBitmap; the contour bitmap is drawn over it only while not
     * zoomed in.
     */
    private Bitmap workBitmap;          // Рабочий битмап с цветами
    private Bitmap sourceBitmap;
    /**
     * Row-major with bitmapWidth * bitmapHeight entries, so pixel (x, y) sits at y * bitmapWidth +
     * x; every fill, highlight and undo writes here before the bitmap is refreshed.
     */
    private int[] pixels;
    /**
     * When present, a fill without a pattern copies these values instead of the flat area colour.
     */
    private int[] originalPixels;
    /**
     * Indexed like pixels; fillAreaAt and undoLastStep read the touched index here and match it
     * against Area.getId.
     */
    private short[] areaIds;             // Массив id-шников пикселей
    private int bitmapWidth;
    private int bitmapHeight;

    private int imageId;
    private int filledCount;
    private int undoCount;
    /**
     * Zero or less turns saveState into a no-op; otherwise it is handed to SaveTask.start.
     */
    private int autoSaveInterval;

    /**
     * Counts fills and undos since the last automatic save; tickAutoSave resets it at 10.
     */
    private int saveCounter;
    /**
     * True from touch-down until the finger moves more than 20 pixels, a second finger lands, or
     * the finger lifts; the delayed tutorial event posts only while it holds.
     */
    private boolean isTap;
    private boolean isAnimating;
    /**
     * Latched true once filledCount equals a value in milestones; nothing in this view sets it
     * back.
     */
    private boolean milestoneReached;
    private boolean isZoomedIn;
    /**
     * When set, stored steps use coordinates twice this bitmap's: saving doubles them, and loading
     * or undo halves them. A fill at (37, 20) is stored as (74, 40); a stored (75, 41) would load
     * as (37, 20) by integer division.
     */
    private boolean scaledCoords;

    private List<ViewState> colorList;
    private ContentItem pictureData;

    /**
     * Colour count scaled down by the bucket percentage in initialize; only exposed through its
     * getter.
     */
    private float minUnfinishedColors;
    private Set<Integer> milestones = new HashSet<>();

    private int gemsSpent;
    private PatternItem currentPattern = PatternRegistry.allPatterns.get(0);

    private Handler handler = new Handler();
    /**
     * Indexed [column][row]; holds alpha-254 colours for highlighting and is replaced by
     * setSelectPattern.
     */
    private int[][] patternTable = defaultPattern;

    /**
     * A single thread runs DataManager writes in the order they were submitted, so stored steps
     * keep the order of the fills without blocking touch handling.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * First interpolates the offset linearly toward the target, then rescales it about the view
     * centre by the current zoom factor. The end scale is fromZoom * toZoom, so with fromZoom 2
     * and toZoom 3 the scale is 4 at fraction 0.5 and 6 at 1.
     */
    private void animateZoom(float fromX, float toX, float fromY, float toY, float toZoom, float fromZoom, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();

        offset.width = fromX + (toX - fromX) * fraction;
        offset.height = fromY + (toY - fromY) * fraction;
        scale = fromZoom * (1 + (toZoom - 1) * fraction);

        // Scaling the distance from the view centre keeps whatever sits at the centre in place
        // while zooming; showHintArea picks toX and toY so that point ends up being the hinted
        // area's anchor.
        offset.width = getWidth() / 2f - (getWidth() / 2f - offset.width) * (1 + (toZoom - 1) * fraction);
        offset.height = getHeight() / 2f - (getHeight() / 2f - offset.height) * (1 + (toZoom - 1) * fraction);

        updateOverlayVisibility();
        invalidate();
    }

    /**
     * Plain linear interpolation of scale and both offsets, with no centre anchoring; used by
     * animateToFit.
     */
    private void animateMove(float fromScale, float toScale, SizeF fromOffset, SizeF toOffset, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();

        scale = fromScale + (toScale - fromScale) * fraction;
        offset.width = fromOffset.width + (toOffset.width - fromOffset.width) * fraction;
        offset.height = fromOffset.height + (toOffset.height - fromOffset.height) * fraction;
        invalidate();
    }

    /**
     * Reads only pointers 0 and 1, so it must run only when at least two pointers are down.
     */
    private void computeMidpoint(PointF out, MotionEvent event) {
        float midX = (event.getX(0) + event.getX(1)) / 2;
        float midY = (event.getY(0) + event.getY(1)) / 2;
        out.set(midX, midY);
    }

    private void handleMove(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        // Panning moves the picture by the finger's travel since the last accepted position, but
        // only if the picture would still cover the screen centre.
        if (touchMode == 0) {
            final float newX = offset.width + x - lastTouchX;
            final float newY = offset.height + y - lastTouchY;
            if (isWithinBounds(newX, newY)) {
                offset.width = newX;
                offset.height = newY;
                lastTouchX = x;
                lastTouchY = y;
            }
        } else if (touchMode == 1) {
            // A single remaining pointer gives distance 0, which ends the pinch step before the
            // division below.
            final float pinchDistance = getPointerDistance(event);
            if (pinchDistance == 0.0f) {
                return;
            }
            // The ratio of finger spreads scales the picture relative to its current size; a
            // spread growing from 200 to 240 pixels gives ratio 1.2.
            final float ratio = pinchDistance / lastPinchDistance;
            final float newScale = scale * ratio;
            computeMidpoint(midPoint, event);
            // Strict limits, so a pinch that would land exactly on minScale or maxScale is
            // rejected and the scale stays where it was.
            if (newScale > minScale && newScale < maxScale) {
                scale = newScale;
                // Scaling the offset about the finger midpoint keeps the image point under the
                // fingers fixed: midpoint 500, offset 100 and ratio 1.2 give 500 - 400 * 1.2 = 20.
                offset.width = midPoint.x - (midPoint.x - offset.width) * ratio;
                offset.height = midPoint.y - (midPoint.y - offset.height) * ratio;
                updateOverlayVisibility();
            }
            // Stored even when the new scale was rejected, so the next ratio is measured from the
            // current spread and not from the last accepted one.
            lastPinchDistance = pinchDistance;

            // The zoom button shows once the picture is more than 5% above the fitted scale.
            if (scale > minScale * 1.05f) {
                EventBus.getDefault().post(new ShowZoomButtonEvent());
            } else {
                EventBus.getDefault().post(new HideZoomButtonEvent());
            }
        }
        postInvalidate();
    }

    /**
     * touchMode is left as is; the next missed touch-down resets it.
     */
    private void resetTouch() {
        isDragging = false;
        lastTouchX = 0.0f;
        lastTouchY = 0.0f;
    }

    private void handleTouchDown(MotionEvent event) {
        // Blocks the whole touch, including panning, when the selected pattern costs more diamonds
        // than the user holds; free patterns have price 0 and never block.
        if (AppPreferences.getDiamonds() < currentPattern.getGemsPrice() && currentPattern.getGemsPrice() > 0) {
            Toast.makeText(App.getInstance(), R.string.not_enough_diamonds_for_pattern_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Определяем координаты
        int x = (int) ((event.getX() - offset.width) / this.scale);
        int y = (int) ((event.getY() - offset.height) / this.scale);

        // A miss by up to about 17 bitmap pixels still hits the nearest highlighted pixel, which
        // makes small areas easier to tap.
        Point nearest = findNearestColorablePoint(x, y);
        if (nearest != null) {
            if (currentPattern.getId() != 0) {
                Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PatternUsed, "item_name", "V_" + imageId);
            }

            // Only tallied here for the analytics event sent when the view is detached.
            if (currentPattern.getGemsPrice() > 0) {
                gemsSpent += currentPattern.getGemsPrice();
            }

            // Filling changes the anchor's alpha away from 254, so the same area cannot be picked
            // again until undo clears it.
            int color = fillAreaAt(nearest.x, nearest.y, currentPattern);
            filledCount++;
            undoCount++;
            if (milestones.contains(filledCount)) {
                milestoneReached = true;
            }

            // Doubling happens after the fill because fillAreaAt needs coordinates in this bitmap;
            // only the stored step uses the doubled values.
            if (scaledCoords) {
                nearest.x *= 2;
                nearest.y *= 2;
            }
            // The lambda captures the already doubled point; the single-thread executor keeps it
            // ordered with other saves.
            executor.submit(() -> saveStep(nearest));
            refreshWorkBitmap();
            tickAutoSave();
            EventBus.getDefault().post(new AreaFilledEvent(color));
            // Checked after the fill, so filling the last open area of a colour posts both
            // AreaFilledEvent and ColorFinishedEvent.
            if (isColorComplete(color)) {
                EventBus.getDefault().post(new ColorFinishedEvent(color));
            }
            postInvalidate();
        } else {
            // A touch that fills nothing starts a drag and, if an empty pixel is near, schedules a
            // tutorial hint for that pixel's colour.
            Point emptyPoint = findNearestEmptyPoint(x, y);
            if (emptyPoint != null) {
                int color = getAreaColorAt(emptyPoint.x, emptyPoint.y, currentPattern);
                // ACTION_UP removes all pending callbacks, so the event only posts if the finger
                // stays down for a full second without moving more than 20 pixels.
                handler.postDelayed(() -> postColorEvent(color), 1000);
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            isDragging = true;
            touchMode = 0;
        }
    }

    /**
     * setPixels overwrites the whole bitmap, which also removes contour lines drawn earlier; they
     * are redrawn only when not zoomed in, because onDraw draws the overlay Picture when zoomed
     * in.
     */
    private void refreshWorkBitmap() {
        if (workBitmap != null && pixels != null) {
            workBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            if (!isZoomedIn) {
                resetWorkBitmap();
            }
        }
    }

    /**
     * Five entries with ids 0 to 4; the default entry carries 0 as its last resource, and the
     * other four name a tile drawable.
     */
    public static List<HighlightPattern> getHighlightAreaPatterns() {
        List<HighlightPattern> patterns = new ArrayList<>();
        patterns.add(new HighlightPattern(0, R.drawable.applied_default_pattern, R.drawable.default_pattern_icon, R.drawable.default_pattern_big_icon, 0));
        patterns.add(new HighlightPattern(1, R.drawable.applied_hearts_pattern, R.drawable.hearts_pattern_icon, R.drawable.hearts_pattern_big_icon, R.drawable.hearts_pattern));
        patterns.add(new HighlightPattern(2, R.drawable.applied_dots_pattern, R.drawable.dots_pattern_icon, R.drawable.dots_pattern_big_icon, R.drawable.dots_pattern));
        patterns.add(new HighlightPattern(3, R.drawable.applied_rhombus_pattern, R.drawable.rhombus_pattern_icon, R.drawable.rhombus_pattern_big_icon, R.drawable.square_pattern));
        patterns.add(new HighlightPattern(4, R.drawable.applied_transparent_pattern, R.drawable.transparent_pattern_icon, R.drawable.transparent_pattern_big_icon, R.drawable.transparent_pattern));
        return patterns;
    }

    /**
     * Draws the contour bitmap over the coloured pixels with a null Paint, so its transparent
     * parts let the colours show through.
     */
    private void resetWorkBitmap() {
        if (workBitmap != null && sourceBitmap != null) {
            Canvas canvas = new Canvas(workBitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
        }
    }

    /**
     * Spreads milestones evenly over the area count and always includes the last area. With 100
     * areas and 3 per level, step is 33.33, giving 33, 67 and 100.
     */
    private void computeMilestones() {
        int milestonesCount = PremiumManager.getInstance().getInGameAdsPerLevel();
        float step = colorAreas.size() / (float) milestonesCount;
        for (int i = 1; i < milestonesCount; i++) {
            milestones.add(Math.round(i * step));
        }
        milestones.add(colorAreas.size());
    }

    /**
     * With no overlay Picture the view never counts as zoomed in, so the contour bitmap always
     * stays in the working bitmap.
     */
    private void updateOverlayVisibility() {
        System.err.println("scale = " + scale);
        if (overlayPicture == null) {
            isZoomedIn = false;
            return;
        }

        boolean wasZoomedIn = isZoomedIn;
        isZoomedIn = scale > zoomThreshold;

        // The bitmap is rebuilt only when the zoom state crosses the threshold, not on every scale
        // change.
        if (wasZoomedIn != isZoomedIn) {
            refreshWorkBitmap();
        }
    }

    // Закрашиваем область по координатам
    private int fillAreaAt(int x, int y, PatternItem pattern) {
        // Looks up the area id at the pixel, then scans colorAreas linearly; returns that area's
        // colour, or 0 when no area has the id and nothing is painted.
        int index = y * bitmapWidth + x;
        short areaId = areaIds[index];
        for (Area area : colorAreas) {
            if (areaId == area.getId()) {
                fillArea(area, pattern);
                return area.getColor();
            }
        }
        return 0;
    }

    private void fillArea(Area area, PatternItem pattern) {
        paintArea(area, pattern, false);
    }

    /**
     * Three modes: highlight with the patternTable field, plain fill with the area colour or
     * originalPixels, or fill with the pattern's byte table blended by the colour's luminance.
     */
    private void paintArea(Area area, PatternItem pattern, boolean defaultPattern) {
        int color = area.getColor();
        List<Point> areaPoints = area.getPoints();

        // Darker colours get a floor of 0.35 so the pattern stays visible; b shifts the range up
        // so the full byte range maps onto the top of 0..255.
        double alpha = Math.max(0.35, ColorUtils.calculateLuminance(color));
        double b = (1 - alpha) * 255.0d;
        // Pattern id 0, or a null pattern, means a plain fill without a texture.
        byte[][] patternTable = pattern != null && pattern.getId() > 0 ? pattern.getPixels() : null;

        // Each Point in an area holds an inclusive run of flat pixel indices, from point.x to
        // point.y, not an x/y position.
        for (Point point : areaPoints) {
            for (int i = point.x; i <= point.y; i++) {
                if (defaultPattern) {
                    int x = i % bitmapWidth;
                    int y = i / bitmapWidth;
                    // The tile is indexed by column and then row, the same layout setSelectPattern
                    // builds.
                    pixels[i] = this.patternTable[x % this.patternTable.length][y % this.patternTable[0].length];
                } else if (patternTable == null) {
                    if (originalPixels == null) {
                        pixels[i] = color;
                    } else {
                        pixels[i] = originalPixels[i];
                    }
                } else {
                    int x = i % bitmapWidth;
                    int y = i / bitmapWidth;
                    // With luminance 0.2, alpha is 0.35 and b is 165.75: byte 0 gives 127 and then
                    // 210, byte 127 gives 0 and then 165.
                    int a = 127 - patternTable[x % patternTable.length][y % patternTable[0].length];
                    a = (int) (alpha * a + b);
                    a = Math.min(255, a);
                    // A filled pixel must never carry the highlight alpha 254, or it would count
                    // as fillable again.
                    if (a == 254) {
                        a = 253;
                    }
                    pixels[i] = ColorUtils.setAlphaComponent(color, a);
                }
            }
        }
    }

    /**
     * Same id lookup as fillAreaAt without painting; returns 0 when no area matches.
     */
    private int getAreaColorAt(int x, int y, PatternItem pattern) {
        int index = y * bitmapWidth + x;
        short areaId = areaIds[index];
        for (Area area : colorAreas) {
            if (areaId == area.getId()) {
                return area.getColor();
            }
        }
        return 0;
    }

    /**
     * Tries the exact pixel first, then scans a 34 by 34 window from -17 to +16 around it for a
     * pixel equal to 0 and returns the closest, or null when none is found or pixels is not set.
     */
    private Point findNearestEmptyPoint(int x, int y) {
        if (pixels == null) {
            return null;
        }

        if (x >= 0 && x < bitmapWidth && y >= 0 && y < bitmapHeight && pixels[y * bitmapWidth + x] == 0) {
            return new Point(x, y);
        }

        int minX = -1;
        int minY = -1;
        double minDistance = Double.MAX_VALUE;
        int x0 = x - 17;
        int y0 = y - 17;
        for (int i = 0; i < 34; i++) {
            for (int j = 0; j < 34; j++) {
                int newX = x0 + i;
                int newY = y0 + j;
                if (newX < 0 || newX >= bitmapWidth || newY < 0 || newY >= bitmapHeight) {
                    continue;
                }
                if (pixels[newY * bitmapWidth + newX] == 0) {
                    // Strict less-than keeps the first pixel found at a given distance; the outer
                    // loop walks x, so ties go to the lower x.
                    double dist = Math.sqrt((newX - x) * (newX - x) + (newY - y) * (newY - y));
                    if (dist < minDistance) {
                        minDistance = dist;
                        minX = newX;
                        minY = newY;
                    }
                }
            }
        }
        if (minX >= 0) {
            return new Point(minX, minY);
        } else {
            return null;
        }
    }

    /**
     * Same search as findNearestEmptyPoint, but looks for highlighted pixels with alpha 254
     * instead of empty ones.
     */
    private Point findNearestColorablePoint(int x, int y) {
        if (pixels == null) {
            return null;
        }

        if (x >= 0 && x < bitmapWidth && y >= 0 && y < bitmapHeight && Color.alpha(pixels[y * bitmapWidth + x]) == 254) {
            return new Point(x, y);
        }

        int minX = -1;
        int minY = -1;
        double minDistance = Double.MAX_VALUE;
        int x0 = x - 17;
        int y0 = y - 17;
        for (int i = 0; i < 34; i++) {
            for (int j = 0; j < 34; j++) {
                int newX = x0 + i;
                int newY = y0 + j;
                if (newX < 0 || newX >= bitmapWidth || newY < 0 || newY >= bitmapHeight) {
                    continue;
                }
                if (Color.alpha(pixels[newY * bitmapWidth + newX]) == 254) {
                    double dist = Math.sqrt((newX - x) * (newX - x) + (newY - y) * (newY - y));
                    if (dist < minDistance) {
                        minDistance = dist;
                        minX = newX;
                        minY = newY;
                    }
                }
            }
        }
        if (minX >= 0) {
            return new Point(minX, minY);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 with fewer than two pointers, which handleMove and the ACTION_POINTER_DOWN case
     * treat as no pinch.
     */
    private float getPointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        float pinchDistanceX = event.getX(0) - event.getX(1);
        float pinchDistanceY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(pinchDistanceX * pinchDistanceX + pinchDistanceY * pinchDistanceY);
    }

    /**
     * Fits the bitmap into 90% of the display, centres it, and derives the zoom limits from that
     * fitted scale.
     */
    private void setupLayout() {
        boolean isPortrait = App.getInstance().getResources().getBoolean(R.bool.portrait);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2;

        // In landscape only 83% of the display height is used for centring.
        float freeHeight = isPortrait ? 1.0f : 0.83f;

        SizeF deviceScreenSize = new SizeF(dm.widthPixels, freeHeight * dm.heightPixels);
        SizeF visibleArea = new SizeF(dm.widthPixels * 0.9f, dm.heightPixels * 0.9f);

        minScale = SizeUtils.fitScale(new SizeF(bitmapWidth, bitmapHeight), visibleArea); // прежний масштаб
        // Overwrites the line above; in landscape the bitmap is treated as 15% larger so it fits
        // smaller.
        minScale = SizeUtils.fitScale(isPortrait ? new SizeF(bitmapWidth, bitmapHeight) : new SizeF(bitmapWidth * 1.15f, bitmapHeight * 1.15f), visibleArea); // новый масштаб

        scale = minScale;

        // The limits are multiples of the fitted scale: minScale 0.5 gives maxScale 15 and
        // threshold 4, or 7.5 and 2 when originalPixels is set at this point.
        if (originalPixels == null) {
            maxScale = 30.0f * minScale;
            zoomThreshold = 8.0f * minScale;
        } else {
            maxScale = 0.5f * 30.0f * minScale;
            zoomThreshold = 0.5f * 8.0f * minScale;
        }

        updateOverlayVisibility();

        SizeF visibleSize = new SizeF(scale * bitmapWidth, scale * bitmapHeight);
        SizeUtils.centerIn(visibleSize, deviceScreenSize, offset);
    }

    /**
     * A colour is complete when no area of that colour has its anchor highlighted or empty; an
     * anchor index past the array end returns false, and an empty area list returns true.
     */
    private boolean isColorComplete(int color) {
        for (Area area : colorAreas) {
            int idx = area.getY() * bitmapWidth + area.getX();
            if (idx >= pixels.length) {
                return false;
            }
            if (area.getColor() == color && (Color.alpha(pixels[idx]) == 254 || pixels[idx] == 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts an offset only if the scaled picture still covers the screen-centre point. With
     * centerX 540, scale 2 and width 400, newX must lie between 540 - 800 = -260 and 540.
     */
    private boolean isWithinBounds(float newX, float newY) {
        if (newX > centerX) {
            return false;
        }
        if (newY > centerY) {
            return false;
        }
        if (bitmapWidth * this.scale + newX < centerX) {
            return false;
        }
        if (bitmapHeight * this.scale + newY < centerY) {
            return false;
        }
        return true;
    }

    /**
     * Runs on the executor; stores the batch under the picture's id.
     */
    private void saveSteps(List<Step> steps) {
        DataManager.getInstance().addSavedSteps(pictureData.getId(), steps);
    }

    /**
     * Runs on the executor; the point already holds stored-scale coordinates, and the pattern id
     * is read when the task runs.
     */
    private void saveStep(Point p) {
        DataManager.getInstance().addSavedStep(pictureData.getId(), new Step(p.x, p.y, currentPattern.getId()));
    }

    private void postColorEvent(int color) {
        // isTap is checked when the delayed task runs, not when it was posted.
        if (isTap) {
            EventBus.getDefault().post(new TutorialSelectColorEvent(color));
        }
    }

    /**
     * Orders colour entries by their colour value; initialize then numbers them 1, 2, 3 in this
     * order.
     */
    private static int compareByNumber(ViewState one, ViewState two) {
        return Integer.compare(one.getIndex(), two.getIndex());
    }

    /**
     * Replays stored steps onto pixels, then marks finished colours and, if the preference is on,
     * drops them from colorList.
     */
    public void loadSteps() {
        List<Step> steps = DataManager.getInstance().getSavedSteps(pictureData.getId());
        for (Step step : steps) {
            if (scaledCoords) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }
            int idx = step.getY() * bitmapWidth + step.getX();
            // Steps whose index falls past the array end are skipped, and steps whose anchor is no
            // longer 0 are not filled twice.
            if (idx < pixels.length) {
                if (pixels[idx] == 0) {
                    fillAreaAt(step.getX(), step.getY(), PatternRegistry.allPatterns.get(step.getPattern()));
                    // filledCount grows but undoCount does not, so undo cannot reach steps
                    // restored from storage.
                    filledCount++;
                }
            }
        }

        // The explicit iterator allows removal during the loop without a
        // ConcurrentModificationException.
        for (Iterator<ViewState> it = colorList.iterator(); it.hasNext(); ) {
            ViewState color = it.next();
            if (isColorComplete(color.getIndex())) {
                color.setVisible(true);
                if (AppPreferences.isRemoveFinishedColors()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The final save goes through saveState with isFinal true, so it still does nothing when
     * autoSaveInterval is 0 or less.
     */
    public void forceSave() {
        saveState(true);
    }

    /**
     * Every 10th call saves: calls 1 to 9 only count, and call 10 saves and resets to 0.
     */
    public void tickAutoSave() {
        saveCounter++;
        if (saveCounter >= 10) {
            saveCounter = 0;
            saveState(false);
        }
    }

    public void saveState(boolean isFinal) {
        if (pictureData != null && workBitmap != null) {
            if (autoSaveInterval > 0) {
                SaveTask.start(pictureData, workBitmap, autoSaveInterval, isFinal);
            }
        }
    }

    /**
     * Clears every highlighted pixel back to 0, then highlights each area of the given colour
     * whose anchor is empty, using the current patternTable. Returns (highlighted, total); a
     * colour with 5 areas, 2 of them filled, gives (3, 5).
     */
    public Pair<Integer, Integer> fillColorGroup(int color) {
        int colorCounter = 0;
        int paintedCounter = 0;

        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) == 254) {
                pixels[i] = 0;
            }
        }

        for (Area area : colorAreas) {
            if (area.getColor() == color) {
                colorCounter++;
                int index = area.getY() * bitmapWidth + area.getX();
                if (pixels[index] == 0) {
                    paintArea(area, null, true);
                    paintedCounter++;
                }
            }
        }

        refreshWorkBitmap();
        postInvalidate();

        return new Pair<>(paintedCounter, colorCounter);
    }

    /**
     * Fields before the guard are updated on every call; the rest runs only once, because
     * pictureData is set below and later calls return early.
     */
    public void initialize(ContentItem pictureData, Bitmap contourBitmap, Picture overlay, AreaDetector detector, int imageId, int autoSaveInterval) {
        this.colorAreas = detector.getAreas();
        this.imageId = imageId;
        this.autoSaveInterval = autoSaveInterval;
        this.patternTable = defaultPattern;

        if (this.pictureData != null) {
            return;
        }

        scaledCoords = AppPreferences.isLowResVersion();

        this.pictureData = pictureData;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        this.sourceBitmap = contourBitmap;

        // Bitmap size must be known before setupLayout, which fits and centres it.
        bitmapWidth = this.sourceBitmap.getWidth();
        bitmapHeight = this.sourceBitmap.getHeight();

        workBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        setupLayout();

        // These arrays must be set before loadSteps, which paints into them.
        pixels = detector.getPixels();
        areaIds = detector.getLabels();
        originalPixels = detector.getEditPixels();

        // The set removes duplicate colours so each colour gets one entry and one number.
        Set<Integer> indexes = new HashSet<>();
        for (Area area : this.colorAreas) {
            indexes.add(area.getColor());
        }

        colorList = new ArrayList<>();
        for (Integer idx : indexes) {
            colorList.add(new ViewState(idx));
        }

        Collections.sort(colorList, GameView::compareByNumber);
        for (int i = 0; i < colorList.size(); i++) {
            colorList.get(i).setCount(i + 1);
        }

        // With 20 colours and a bucket value of 30, this gives 20 * 0.7 = 14.
        minUnfinishedColors = colorList.size() * (1 - PremiumManager.getInstance().getBucketFinishedColors() * 0.01f);

        // colorList must exist before loadSteps, which removes finished colours from it.
        loadSteps();
        refreshWorkBitmap();
        computeMilestones();

        minTextSize = getContext().getResources().getDimension(R.dimen.min_text_size);
        maxTextSize = getContext().getResources().getDimension(R.dimen.max_text_size);

        // Assigned last, so updateOverlayVisibility inside setupLayout saw the earlier value and
        // the first call starts not zoomed in.
        this.overlayPicture = overlay;
    }

    /**
     * Finds the first area in list order whose anchor is highlighted, animates it to the view
     * centre at a readable zoom, and charges hintCost; returns false without charging when no view
     * data, too few diamonds or no highlighted area.
     */
    public boolean showHintArea() {
        if (pictureData != null && AppPreferences.getDiamonds() >= hintCost) {
            for (final Area area : colorAreas) {
                int idx = area.getY() * bitmapWidth + area.getX();
                if (Color.alpha(pixels[idx]) == 254) {
                    float fromX = offset.width;
                    float fromY = offset.height;
                    float fromScale = scale;

                    // Offsets that centre the anchor at the current scale; animateZoom's rescaling
                    // about the centre keeps it there as the scale changes.
                    float toX = getWidth() / 2f - area.getX() * scale;
                    float toY = getHeight() / 2f - area.getY() * scale;
                    // onDraw sizes numbers as pixelCount * scale * 0.8, so this scale gives text
                    // twice minTextSize before the clamp.
                    float targetScale = minTextSize / (area.getPixelCount() * 0.4f);
                    if (targetScale > this.maxScale) {
                        targetScale = this.maxScale;
                    } else if (targetScale < this.minScale) {
                        targetScale = this.minScale;
                    }

                    // A ratio, not an absolute scale, because animateZoom multiplies fromScale by
                    // it.
                    float toScale = targetScale / fromScale;
                    float deltaX = toX - fromX;
                    float deltaY = toY - fromY;

                    long duration;
                    // Pans at 4000 pixels per second, capped at 500 ms: 1000 pixels take 250 ms,
                    // and any real zoom above 5% uses the full 500 ms.
                    long durationForMove = Math.min(500L, (long) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) / 4000D * 1000D));
                    if (toScale <= 1.05) {
                        duration = durationForMove;
                    } else {
                        duration = 500L;
                    }

                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(duration);

                    valueAnimator.addUpdateListener(animation -> {
                        animateZoom(fromX, toX, fromY, toY, toScale, fromScale, animation);
                    });

                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.start();
                    // Touches are ignored until the listener clears this on end or cancel.
                    isAnimating = true;

                    AppPreferences.spendDiamonds("find_area", "hint", hintCost);
                    return true;
                }
            }
        }
        return false;
    }

    // Отмена последнего шага
    public void undoLastStep() {
        // undoCount counts only fills made in this session, so undo never removes more than that.
        if (undoCount <= 0) {
            return;
        }

        // Steps come back in last-in order from storage and may need halving like in loadSteps.
        Step step = DataManager.getInstance().popSavedStep(pictureData.getId());

        if (step != null) {
            if (scaledCoords) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }
            int index = step.getY() * bitmapWidth + step.getX();
            if (index < pixels.length) {
                functionName:
                {
                    // Очищаем пиксели
                    index = step.getY() * bitmapWidth + step.getX();

                    // The whole area is cleared to 0, so it becomes empty and unhighlighted even
                    // if its colour is the selected one.
                    short areaId = areaIds[index];
                    for (Area area : colorAreas) {
                        if (areaId == area.getId()) {
                            for (Point range : area.getPoints()) {
                                for (int i = range.x; i <= range.y; i++) {
                                    pixels[i] = 0;
                                }
                            }
                            // Decremented only when the step's pixel matches an area.
                            undoCount--;

                            refreshWorkBitmap();
                            tickAutoSave();
                            EventBus.getDefault().post(new AreaRemovedEvent(area.getColor()));
                            break functionName;
                        }
                    }
                }
            }
        }
    }

    /**
     * Animates in 200 ms back to the fitted scale, centred on the full display size, unlike
     * setupLayout, which uses only part of the height in landscape.
     */
    public void animateToFit() {
        EventBus.getDefault().post(new HideZoomButtonEvent());
        float fromScale = scale;
        float toScale;

        SizeF fromOffset = new SizeF(offset.width, offset.height);
        SizeF toOffset = new SizeF();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        SizeF deviceScreenSize = new SizeF(dm.widthPixels, dm.heightPixels);
        SizeF visibleArea = new SizeF(dm.widthPixels * 0.9f, dm.heightPixels * 0.9f);

        toScale = SizeUtils.fitScale(new SizeF(bitmapWidth, bitmapHeight), visibleArea);

        SizeF visibleSize = new SizeF(toScale * bitmapWidth, toScale * bitmapHeight);
        SizeUtils.centerIn(visibleSize, deviceScreenSize, toOffset);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(200L);
        valueAnimator.addUpdateListener(animation ->
                animateMove(fromScale, toScale, fromOffset, toOffset, animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    public int getColorAreasCount() {
        return colorAreas.size();
    }

    public AreaResult getColoringProcessResult() {
        return new AreaResult(
                Bitmap.createBitmap(workBitmap),
                sourceBitmap,
                colorAreas, areaIds, pixels, originalPixels);
    }

    public List<ViewState> getColors() {
        return colorList;
    }

    public PatternItem getCurrentPattern() {
        return currentPattern;
    }

    public float getMinUnfinishedColors() {
        return minUnfinishedColors;
    }

    public int getUndoProgress() {
        return undoCount;
    }

    /**
     * Tries a 1024-pixel preview and halves the size after each OutOfMemoryError, so the second
     * attempt uses 512. When zoomed in, it first draws the contours into the bitmap so the preview
     * includes them.
     */
    public Bitmap getWinPreview() {
        int size = 1024;
        Bitmap preview = null;
        while (preview == null) {
            try {
                if (isZoomedIn) {
                    resetWorkBitmap();
                }
                preview = DataManager.getInstance().scaleBitmapToWhite(workBitmap, size);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            size /= 2;
        }
        return preview;
    }

    /**
     * Fills every area of the colour whose anchor is highlighted or empty. Gems are added only
     * when the current pattern has a price, undoCount grows per area, filledCount does not, and no
     * EventBus event is posted.
     */
    public void fillColorWithGems(int color, int gemsCount) {
        if (currentPattern.getGemsPrice() != 0) {
            gemsSpent += gemsCount;
        }
        List<Step> stepList = new ArrayList<>();
        for (Area area : colorAreas) {
            int index = area.getY() * bitmapWidth + area.getX();
            if ((area.getColor() == color) && (Color.alpha(pixels[index]) == 254 || pixels[index] == 0)) {
                // Stored coordinates are doubled the same way as in handleTouchDown.
                if (scaledCoords) {
                    stepList.add(new Step(area.getX() * 2, area.getY() * 2, currentPattern.getId()));
                } else {
                    stepList.add(new Step(area.getX(), area.getY(), currentPattern.getId()));
                }
                undoCount++;
                fillArea(area, currentPattern);
            }
        }

        // The whole batch is stored in one executor task after all areas are painted.
        executor.submit(() -> saveSteps(stepList));

        refreshWorkBitmap();
        tickAutoSave();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Logged before the base class detaches, with the total gem price of patterns used in this
        // view.
        Analytics.logEventWithIntParam(Analytics.AnalyticsEvent.PatternGemsSpent, "V_" + imageId, gemsSpent);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing draws before initialize has set the picture data and bitmap, or while the view
        // has no size.
        if (pictureData != null && workBitmap != null) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }

            // The destination rectangle applies scale and offset, so one drawBitmap call draws the
            // whole picture at its current pan and zoom.
            drawRect.set((int) offset.width, (int) offset.height,
                    (int) (offset.width + bitmapWidth * scale), (int) (offset.height + bitmapHeight * scale));

            canvas.drawBitmap(workBitmap, null, drawRect, paint);

            // The overlay Picture takes the place of the contour layer that refreshWorkBitmap
            // leaves out while zoomed in.
            if (isZoomedIn) {
                canvas.drawPicture(overlayPicture, drawRect);
            }

            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);

            for (Area area : colorAreas) {
                // Text size grows with the area's pixel count and the zoom; numbers for areas too
                // small at this zoom are skipped, and large ones are capped at maxTextSize.
                float side = area.getPixelCount();
                float textSize = side * scale * 0.8f;

                if (textSize < this.minTextSize) {
                    continue;
                }

                if (textSize > maxTextSize) {
                    textSize = maxTextSize;
                }

                paint.setTextSize(textSize);
                float canvasX = area.getX() * scale + offset.width;
                // Anchors off screen by more than one text size are skipped to save drawing.
                if (canvasX < -textSize || canvasX > getWidth() + textSize) {
                    continue;
                }
                // Subtracting half of descent plus ascent centres the digits vertically on the
                // anchor.
                float canvasY = area.getY() * scale - (paint.descent() + paint.ascent()) / 2f + offset.height;

                if (canvasY < 0 - textSize || canvasY > getHeight() + textSize) {
                    continue;
                }

                int index = area.getY() * bitmapWidth + area.getX();

                // Only unfilled areas, highlighted or empty, show their number.
                if (Color.alpha(pixels[index]) == 254 || pixels[index] == 0) {
                    int number = 0;
                    // The number is the colour's position in colorList; it stays 0 when the colour
                    // is not in the list.
                    for (int i = 0; i < colorList.size(); i++) {
                        if (area.getColor() == colorList.get(i).getIndex()) {
                            number = colorList.get(i).getCount();
                            break;
                        }
                    }
                    String textNumber = String.valueOf(number);
                    canvas.drawText(textNumber, canvasX, canvasY, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an animation runs, or before initialize, the gesture goes to the base View and
        // this view does not act on it.
        if (isAnimating || pictureData == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: // Первое нажатие
                isTap = true;
                downX = event.getX();
                downY = event.getY();
                handleTouchDown(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // Добавжение второго и последующих нажатий
                // A second finger switches to pinch mode and stores the starting spread, but
                // handleMove only runs while a drag started at touch-down.
                touchMode = 1;
                lastPinchDistance = getPointerDistance(event);
                isTap = false;
                break;

            case MotionEvent.ACTION_UP: // Отпускание последнего пальца
                if (isDragging) {
                    resetTouch();
                }
                // Cancels the pending tutorial hint so a short tap never posts it.
                handler.removeCallbacksAndMessages(null);
                isTap = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_MOVE: // Перемещение любого пальца
                // Movement is measured from the touch-down point in screen pixels; more than 20
                // ends the tap.
                if (Math.abs(downX - event.getX()) > 20 || Math.abs(downY - event.getY()) > 20) {
                    isTap = false;
                }
                // Dragging starts only after the finger has moved more than 10 pixels from where
                // it went down.
                if (isDragging && ((Math.abs(downX - event.getX()) > 10 ||
                        Math.abs(downY - event.getY()) > 10))) {
                    handleMove(event);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setColors(List<ViewState> list) {
        this.colorList = list;
    }

    public void setCurrentPattern(PatternItem currentPattern) {
        this.currentPattern = currentPattern;
    }

    /**
     * Turns a drawable into a highlight tile, or restores the grey checker when given 0.
     */
    public void setSelectPattern(int drawable) {
        if (drawable == 0) {
            patternTable = defaultPattern;
            return;
        }

        Bitmap bitmapPattern = BitmapFactory.decodeResource(App.getInstance().getResources(), drawable);
        int[] allPixels = new int[bitmapPattern.getWidth() * bitmapPattern.getHeight()];
        bitmapPattern.getPixels(allPixels, 0, bitmapPattern.getWidth(), 0, 0, bitmapPattern.getWidth(), bitmapPattern.getHeight());
        // Built as [column][row] so paintArea can index it as [x][y]; getPixels is row-major, so
        // in a 10-wide bitmap pixel (3, 1) is allPixels[13].
        patternTable = new int[bitmapPattern.getWidth()][];
        for (int i = 0; i < bitmapPattern.getWidth(); i++) {
            patternTable[i] = new int[bitmapPattern.getHeight()];
        }
        int index = 0;
        for (int y = 0; y < bitmapPattern.getHeight(); y++) {
            for (int x = 0; x < bitmapPattern.getWidth(); x++) {
                int pixel = allPixels[index++];
                // The source alpha is replaced with 254 so every tile pixel marks a highlighted,
                // fillable pixel.
                patternTable[x][y] = Color.argb(254, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
            }
        }
    }

    public boolean isMilestoneReached() {
        return milestoneReached;
    }
}
