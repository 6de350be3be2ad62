/*
 * Turns a line-art bitmap into fillable regions. Pixels are first classed as black, white or
 * other, and each partly transparent pixel next to a non-black neighbor seeds a scanline flood
 * fill that stamps a new area id into a per-pixel id map. That map is then cut into runs of equal
 * id, stored per area as start and end index pairs. All the work runs inside the constructor,
 * which reports progress from 0 to 1 to the listener as it goes; the getters only hand back its
 * results.
 */
package com.jalsario.premium.coloring.book.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.jalsario.premium.coloring.book.model.PatternItem;
import app.analytics.AppPreferences;
import app.analytics.PatternRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import areas.Area;

@SuppressWarnings("UseSparseArrays")
public class BitmapToJson {

    /**
     * Areas found by the seed scan, in the order their ids were handed out; the three fixed
     * entries for white, none and black are dropped near the end of the constructor.
     */
    private ArrayList<Area> colorAreas;

    /**
     * ARGB pixels of the source in row-major order, index = y * width + x; seeds are recolored in
     * place during the scan, and at the end every non-black pixel becomes transparent, leaving
     * only the outline.
     */
    private int[] currentPixels;
    /**
     * Area id per pixel: -1 black, -2 white, 0 unassigned, and 1 upward for areas found by the
     * scan.
     */
    private short[] areaPixels;
    /**
     * Pixels of the optional overlap bitmap; stays null when no overlap bitmap is passed.
     */
    private int[] overlapPixels;

    private int width;
    private int height;

    private ProgressUpdateListener listener;

    /**
     * The listener must be non-null, since progress is published before any other work;
     * overlapSource, when given, must be at least width by height or getPixels throws.
     */
    public BitmapToJson(final Bitmap source, Bitmap overlapSource, ProgressUpdateListener listener) {
        System.err.println("Start");

        this.listener = listener;

        final long startTime = System.currentTimeMillis();

        width = source.getWidth();
        height = source.getHeight();

        // A new short array starts at zero, so every pixel begins in area 0 until it is classed
        // below.
        areaPixels = new short[width * height];
        publishProgress(0.03d);

        currentPixels = new int[width * height];
        publishProgress(0.06d);

        source.getPixels(currentPixels, 0, width, 0, 0, width, height);
        publishProgress(0.09d);

        // Only exact opaque black and white are marked; any other color, including near-black,
        // stays in area 0 for now.
        for (int i = 0; i < currentPixels.length; i++) {
            if (currentPixels[i] == Color.BLACK) {
                areaPixels[i] = -1;
            } else if (currentPixels[i] == Color.WHITE) {
                areaPixels[i] = -2;
            }
        }

        colorAreas = new ArrayList<>();
        // Placeholder areas for ids -2, 0 and -1, so the run pass has somewhere to attach runs of
        // those ids; they are removed later.
        colorAreas.add(new Area(Color.WHITE, 0, 0, 0, (short) -2));
        colorAreas.add(new Area(Color.TRANSPARENT, 0, 0, 0, (short) 0));
        colorAreas.add(new Area(Color.BLACK, 0, 0, 0, (short) -1));

        // Every id that can appear in areaPixels needs a list here, or the run pass would get null
        // and fail; a list is added for each new id as its area is created.
        final Map<Short, List<Point>> pointsMap = new HashMap<>();
        pointsMap.put((short) 0, new ArrayList<>());
        pointsMap.put((short) -1, new ArrayList<>());
        pointsMap.put((short) -2, new ArrayList<>());

        final long initTime = System.currentTimeMillis();
        System.err.println("Init data " + (initTime - startTime));

        publishProgress(0.25d);

        short currentAreaIndex = 1;

        // Partly transparent pixels act as seeds. Neighbors are checked left, right, above and
        // below in that order, and the first non-black one decides: if it already has a positive
        // id the seed joins that area, otherwise its color becomes the new area's color. For
        // example, a seed with a white left neighbor starts a new white area, and the fill
        // relabels that connected white region from -2 to the new id. Left and right are
        // flat-index neighbors, so at a row edge they fall on the adjacent row.
        for (int i = 0; i < currentPixels.length; i++) {
            int currentColor = currentPixels[i];

            int alpha = Color.alpha(currentColor);
            if (alpha > 0 && alpha < 255) {
                int newColor = Color.BLACK;
                if (i > 0 && currentPixels[i - 1] != Color.BLACK && areaPixels[i - 1] > 0) {
                    currentPixels[i] = currentPixels[i - 1];
                    areaPixels[i] = areaPixels[i - 1];
                    continue;
                } else if (i > 0 && currentPixels[i - 1] != Color.BLACK) {
                    newColor = currentPixels[i - 1];
                } else if (i < currentPixels.length - 1 && currentPixels[i + 1] != Color.BLACK && areaPixels[i + 1] > 0) {
                    currentPixels[i] = currentPixels[i + 1];
                    areaPixels[i] = areaPixels[i + 1];
                    continue;
                } else if (i < currentPixels.length - 1 && currentPixels[i + 1] != Color.BLACK) {
                    newColor = currentPixels[i + 1];
                } else if (i >= width && currentPixels[i - width] != Color.BLACK && areaPixels[i - width] > 0) {
                    currentPixels[i] = currentPixels[i - width];
                    areaPixels[i] = areaPixels[i - width];
                    continue;
                } else if (i >= width && currentPixels[i - width] != Color.BLACK) {
                    newColor = currentPixels[i - width];
                } else if (i < currentPixels.length - width && currentPixels[i + width] != Color.BLACK && areaPixels[i + width] > 0) {
                    currentPixels[i] = currentPixels[i + width];
                    areaPixels[i] = areaPixels[i + width];
                    continue;
                } else if (i < currentPixels.length - width && currentPixels[i + width] != Color.BLACK) {
                    newColor = currentPixels[i + width];
                }

                // When every available neighbor is black, newColor stays black and the seed is
                // left unchanged in area 0.
                if (newColor != Color.BLACK) {
                    // The seed is recolored before the fill so that it matches fillColor and is
                    // included in the region it starts.
                    currentPixels[i] = newColor;
                    fillStart(i % width, i / width, currentAreaIndex, newColor);

                    // In the low-res build the stored alpha is halved, e.g. 200 becomes 100; it is
                    // the seed's own alpha that is stored with the area.
                    if (AppPreferences.isLowResVersion()) {
                        alpha /= 2;
                    }

                    colorAreas.add(new Area(newColor, i % width, i / width, alpha, currentAreaIndex));
                    pointsMap.put(currentAreaIndex, new ArrayList<>());
                    currentAreaIndex++;

                    // Maps the scan position onto 0.25 to 0.75, reported once per 100 new areas:
                    // halfway through the pixels gives 0.25 + 0.5 * 0.5 = 0.5.
                    if (currentAreaIndex % 100 == 0) {
                        publishProgress(0.25d + 0.5d * i / currentPixels.length);
                    }
                }
            }
        }

        publishProgress(0.75d);

        final long rectTime = System.currentTimeMillis();
        System.err.println("Areas search " + (rectTime - initTime));

        // Run-length pass: consecutive pixels with the same id form one run, stored as a Point
        // whose x and y are the inclusive start and end flat indices. For ids [-1, -1, 5, 5, 5]
        // the runs are (0,1) for -1 and (2,4) for 5. Runs can cross row ends, since the array is
        // walked flat.
        int areaStart = 0;
        int areaFinish;
        currentAreaIndex = areaPixels[0];
        System.err.println("Total areas = " + colorAreas.size());

        for (int i = 1; i < areaPixels.length; i++) {
            if (areaPixels[i] != areaPixels[i - 1]) {
                areaFinish = i - 1;

                List<Point> points = pointsMap.get(currentAreaIndex);
                points.add(new Point(areaStart, areaFinish));

                currentAreaIndex = areaPixels[i];
                areaStart = i;
            }
        }

        // The loop only closes a run when the id changes, so the last run is closed here.
        List<Point> points = pointsMap.get(currentAreaIndex);
        points.add(new Point(areaStart, areaPixels.length - 1));
        final long usefullTime = System.currentTimeMillis();
        System.err.println("Convert data " + (usefullTime - rectTime));
        publishProgress(0.95f);

        // From here the pixel array holds only the black outline; all other pixels, seeds
        // included, become transparent.
        for (int i = 0; i < currentPixels.length; i++) {
            if (currentPixels[i] != Color.BLACK) {
                currentPixels[i] = Color.TRANSPARENT;
            }
        }

        final long finishTime = System.currentTimeMillis();
        System.err.println("Clear bitmap " + (finishTime - usefullTime));

        publishProgress(1.0d);

        // Each area, placeholders included, gets the run list collected for its id.
        for (Area colorArea : colorAreas) {
            colorArea.setPoints(pointsMap.get(colorArea.getId()));
        }

        // exclude first 3 static elements
        colorAreas = new ArrayList<>(colorAreas.subList(3, colorAreas.size()));

        final long readPatternsStart = System.currentTimeMillis();
        // Pixel data of every registered pattern is loaded here, after progress has already
        // reached 1.0.
        for (PatternItem pattern : PatternRegistry.allPatterns) {
            pattern.loadPixels();
        }

        final long readPatternsFinish = System.currentTimeMillis();
        System.err.println("Read patterns " + (readPatternsFinish - readPatternsStart));

        System.err.println("Total " + (System.currentTimeMillis() - startTime));

        // The overlap bitmap is read over the same width and height as the source.
        if (overlapSource != null) {
            overlapPixels = new int[width * height];
            overlapSource.getPixels(overlapPixels, 0, width, 0, 0, width, height);
        }
    }

    /**
     * These getters return the live list and arrays, not copies; writing to them changes what the
     * other getters return.
     */
    public List<Area> getColorAreas() {
        return colorAreas;
    }

    public int[] getCurrentPixels() {
        return currentPixels;
    }

    public short[] getAreaPixels() {
        return areaPixels;
    }

    public int[] getOverlapPixels() {
        return overlapPixels;
    }

    // Scanline flood fill: marks every connected pixel of fillColor with the given area id
    private void fillStart(int x, int y, short areaMapId, int fillColor) {
        // Seeds wait on a stack; each popped seed is widened left to the start of its span of
        // fillColor, then the span is walked right, labelling each pixel with areaMapId.
        Stack<Point> parents = new Stack<>();
        parents.push(new Point(x, y));

        while (!parents.isEmpty()) {
            Point start = parents.pop();
            x = start.x;
            y = start.y;

            while (x >= 0 && currentPixels[width * y + x] == fillColor) x--;  // previous pixel
            x++;  // go back to next pixel

            // spanUp and spanDown make each contiguous run of matching pixels in the row above or
            // below push one seed rather than one per pixel; each resets when a non-matching pixel
            // breaks the run.
            boolean spanUp = false;
            boolean spanDown = false;
            while (x < width && currentPixels[width * y + x] == fillColor) {
                areaPixels[width * y + x] = areaMapId;

                // Matching tests color in currentPixels, which the fill never changes, so the
                // areaMapId check on areaPixels is what stops rows already filled from being
                // pushed again and again.
                if (!spanUp && y > 0 && currentPixels[width * (y - 1) + x] == fillColor
                        && areaPixels[width * (y - 1) + x] != areaMapId) {
                    parents.push(new Point(x, y - 1)); // verify previous row pixels to set area map id
                    spanUp = true;
                } else if (spanUp && currentPixels[width * (y - 1) + x] != fillColor) {
                    spanUp = false;
                }

                if (!spanDown && y < height - 1 && currentPixels[width * (y + 1) + x] == fillColor
                        && areaPixels[width * (y + 1) + x] != areaMapId) {
                    parents.push(new Point(x, y + 1)); // verify next row pixels to set area map id
                    spanDown = true;
                } else if (spanDown && y < height - 1 && currentPixels[width * (y + 1) + x] != fillColor) {
                    spanDown = false;
                }

                x++;
            }
        }
    }

    /**
     * Calls the listener directly on the constructor's thread, so it runs synchronously in the
     * middle of the work.
     */
    private void publishProgress(double progress) {
        listener.onProgressUpdate(progress);
    }

    /**
     * Receives values from 0.0 to 1.0; the constructor publishes them in non-decreasing order.
     */
    public interface ProgressUpdateListener {
        void onProgressUpdate(double percentage);
    }
}
