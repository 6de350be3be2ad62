/*
 * Splits a line-art bitmap into fillable areas. Opaque black pixels are outline and opaque white
 * pixels are background; each semi-transparent pixel either joins an existing area or seeds a new
 * one, which floodFill grows over connected pixels of one colour, writing its label into the
 * shared labels array. The constructor then gives adjacent outline pixels to neighbouring areas,
 * run-length encodes every label into Area point lists, and reduces pixels to the remaining black
 * outline. If an edit bitmap is given, it is aligned the same way. All work runs in the
 * constructor, which reports progress from 0 to 1; the getters then return the results.
 */
package areas;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.jalsario.premium.coloring.book.model.PatternItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.analytics.AppPreferences;
import app.analytics.PatternRegistry;

public class AreaDetector {
    /**
     * Called from the first lines of the constructor, so it must be non-null.
     */
    private ProgressListener listener;

    private int[] pixels;
    /**
     * Per pixel: -1 opaque black outline, -2 opaque white, 0 anything else, and values from 1
     * upward are area labels written by floodFill or joins.
     */
    private short[] labels;
    private int[] editPixels;
    private int width;
    private int height;
    private ArrayList<Area> areas;

    public AreaDetector(Bitmap bmp, Bitmap editBmp, ProgressListener listener) {
        System.err.println("Start");

        this.listener = listener;
        long startTime = System.currentTimeMillis();
        final long totalStartTime = startTime;

        width = bmp.getWidth();
        height = bmp.getHeight();

        labels = new short[width * height];

        reportProgress(0.03);

        pixels = new int[width * height];

        reportProgress(0.06);

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        reportProgress(0.09);

        // Classifies pixels before any area exists; every other pixel keeps the default label 0.
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0xFF000000) {
                labels[i] = -1;
            } else if (pixels[i] == 0xFFFFFFFF) {
                labels[i] = -2;
            }
        }

        // Placeholder areas and map entries for the non-area labels let the run encoding below
        // store every label without special cases; the three placeholders are removed again before
        // the constructor ends.
        areas = new ArrayList<>();
        areas.add(new Area(0xFFFFFFFF, 0, 0, 0, (short) -2));
        areas.add(new Area(0x00000000, 0, 0, 0, (short) 0));
        areas.add(new Area(0xFF000000, 0, 0, 0, (short) -1));

        Map<Short, List<Point>> pointsMap = new HashMap<>();
        pointsMap.put((short) 0, new ArrayList<Point>());
        pointsMap.put((short) -1, new ArrayList<Point>());
        pointsMap.put((short) -2, new ArrayList<Point>());

        System.err.println("Init data " + (System.currentTimeMillis() - startTime));

        reportProgress(0.25);

        {
            startTime = System.currentTimeMillis();
            short labelId = 1;
            for (int i = 0; i < pixels.length; i++) {
                int alpha = Color.alpha(pixels[i]);
                // Only strictly semi-transparent pixels act as seeds; fully transparent and opaque
                // pixels are skipped here.
                if (alpha > 0 && alpha < 255) {
                    // Semi-transparent pixel: use the first non-black neighbour (left, right, up, down)
                    int neighbour = -1;
                    if (i > 0 && pixels[i - 1] != 0xFF000000) {
                        neighbour = i - 1;
                    } else if (i < pixels.length - 1 && pixels[i + 1] != 0xFF000000) {
                        neighbour = i + 1;
                    } else if (i >= width && pixels[i - width] != 0xFF000000) {
                        neighbour = i - width;
                    } else if (i < pixels.length - width && pixels[i + width] != 0xFF000000) {
                        neighbour = i + width;
                    }

                    // A neighbour with a positive label is already in an area, so this pixel
                    // copies both its colour and its label.
                    if (neighbour >= 0 && labels[neighbour] > 0) {
                        // Neighbour already belongs to an area: join it
                        pixels[i] = pixels[neighbour];
                        labels[i] = labels[neighbour];
                    } else {
                        // With no usable neighbour, c stays black and the pixel is left alone.
                        int c = neighbour >= 0 ? pixels[neighbour] : 0xFF000000;

                        if (c != 0xFF000000) {
                            // Start a new area seeded at this pixel
                            pixels[i] = c;
                            floodFill(i % width, i / width, labelId, c);

                            // The Area's pixelCount slot receives this pixel's alpha, halved in
                            // the low-res version.
                            if (AppPreferences.isLowResVersion()) {
                                alpha = alpha / 2;
                            }

                            areas.add(new Area(c, i % width, i / width, alpha, labelId));
                            pointsMap.put(labelId, new ArrayList<Point>());

                            // Labels are handed out in order 1, 2, 3…, matching the order areas
                            // are appended.
                            labelId++;
                            // Every 100th label maps the scan position into the 0.25–0.75 progress
                            // band, e.g. halfway through the pixels reports 0.5.
                            if (labelId % 100 == 0) {
                                reportProgress(0.25 + 0.5 * ((double)i / pixels.length));
                            }

                        }
                    }
                }
            }
            reportProgress(0.75);
            System.err.println("Areas search " + (System.currentTimeMillis() - startTime));
        }

        startTime = System.currentTimeMillis();

        System.err.println("Total areas = " + areas.size());
        if (editBmp != null) {
            editPixels = new int[width * height];
            editBmp.getPixels(editPixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < editPixels.length; i++) {
                // Forces every edit pixel fully opaque while keeping its RGB.
                if (Color.alpha(editPixels[i]) != 0xFF) {
                    editPixels[i] = Color.argb(255,
                            Color.red(editPixels[i]),
                            Color.green(editPixels[i]),
                            Color.blue(editPixels[i]));
                }
            }
        }

        // Spread area labels onto adjacent black outline pixels
        for (int i = 0; i < pixels.length; i++) {
            // Here y holds the column and x the row. Each non-black pixel copies its label, and
            // its edit colour, into adjacent black pixels; later writes overwrite earlier ones, so
            // a black pixel between area 5 on its left and area 7 on its right ends with 7.
            if (pixels[i] != 0xFF000000) {
                int y = i % width;
                int x = i / width;
                if (y > 0) {
                    if (pixels[i - 1] == 0xFF000000) {
                        labels[i - 1] = labels[i];
                        if (editPixels != null) {
                            editPixels[i - 1] = editPixels[i];
                        }
                    }
                }

                if (y < width - 1) {
                    if (pixels[i + 1] == 0xFF000000) {
                        labels[i + 1] = labels[i];
                        if (editPixels != null) {
                            editPixels[i + 1] = editPixels[i];
                        }
                    }
                }

                if (x > 0) {
                    if (pixels[i - width] == 0xFF000000) {
                        labels[i - width] = labels[i];
                        if (editPixels != null) {
                            editPixels[i - width] = editPixels[i];
                        }
                    }
                }

                if (x < height - 1) {
                    if (pixels[i + width] == 0xFF000000) {
                        labels[i + width] = labels[i];
                        if (editPixels != null) {
                            editPixels[i + width] = editPixels[i];
                        }
                    }
                }
            }
        }

        for (int i = 0; i < labels.length; i++) {
            // Outline pixels that took a neighbour's label become transparent, so only outline not
            // touching any non-black pixel stays black with label -1.
            if (pixels[i] == 0xFF000000 &&
                    labels[i] != -1) {
                pixels[i] = 0x00000000;
            }
        }


        // Store each area as runs of consecutive indices (start, end)
        short currentLabel = labels[0];
        int currentPos = 0;
        for (int i = 1; i < labels.length; i++) {
            if (labels[i] != labels[i - 1]) {
                pointsMap.get(currentLabel).add(new Point(currentPos, i - 1));
                currentLabel = labels[i];
                currentPos = i;
            }
        }
        // Closes the final run, which the loop never reaches.
        pointsMap.get(currentLabel).add(new Point(currentPos, labels.length - 1));

        System.err.println("Convert data " + (System.currentTimeMillis() - startTime));

        reportProgress(0.95f);

        startTime = System.currentTimeMillis();

        // Leaves pixels holding only the opaque black outline and transparency everywhere else.
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0xFF000000) {
                pixels[i] = 0;
            }
        }

        System.err.println("Clear bitmap " + (System.currentTimeMillis() - startTime));

        reportProgress(1);

        for (Area area : areas) {
            area.setPoints(pointsMap.get(area.getId()));
        }

        // Drops the three placeholders, so the area at list index k has label k+1.
        areas = new ArrayList<>(areas.subList(3, areas.size()));

        startTime = System.currentTimeMillis();
        for (PatternItem item : PatternRegistry.allPatterns) {
            item.loadPixels();
        }

        System.err.println("Read patterns " + (System.currentTimeMillis() - startTime));
        System.err.println("Total " + (System.currentTimeMillis() - totalStartTime));
    }

    /**
     * Scanline fill: each popped point moves left to the start of its run of targetColor pixels,
     * then walks right labelling them. For every contiguous matching span in the rows above and
     * below, it pushes one seed. Pixels already carrying this label are not pushed again, so the
     * loop ends.
     */
    private void floodFill(int x, int y, short label, int targetColor) {
        Stack<Point> points = new Stack<>();
        points.push(new Point(x, y));

        while (!points.isEmpty()) {
            Point p = points.pop();

            int y1 = p.y;
            int x1 = p.x;
            while (x1 >= 0 && pixels[y1 * width + x1] == targetColor) {
                x1--;
            }

            // The left scan overshoots by one pixel, or to -1 at the row edge.
            x1++;

            boolean spanAbove = false;
            boolean spanBelow = false;
            while (x1 < width && pixels[y1 * width + x1] == targetColor) {
                labels[y1 * width + x1] = label;
                // spanAbove and spanBelow ensure each span adjacent to this run gets a single seed
                // rather than one per pixel.
                if (!spanAbove && y1 > 0 && pixels[(y1 - 1) * width + x1] == targetColor && labels[(y1 - 1) * width + x1] != label) {
                    points.push(new Point(x1, y1 - 1));
                    spanAbove = true;
                } else if (spanAbove && y1 > 0 && pixels[(y1 - 1) * width + x1] != targetColor) {
                    spanAbove = false;
                }

                if (!spanBelow && y1 < height - 1 && pixels[(y1 + 1) * width + x1] == targetColor && labels[(y1 + 1) * width + x1] != label) {
                    points.push(new Point(x1, y1 + 1));
                    spanBelow = true;
                } else if (spanBelow && y1 < height - 1 && pixels[(y1 + 1) * width + x1] != targetColor) {
                    spanBelow = false;
                }

                x1++;
            }
        }
    }

    /**
     * Progress is a fraction from 0 to 1 and is reported on the constructor's thread.
     */
    private void reportProgress(double progress) {
        listener.onProgress(progress);
    }

    /**
     * Returns the internal array itself, so callers share changes with this detector; the same
     * holds for the other getters.
     */
    public short[] getLabels() {
        return labels;
    }
    public List<Area> getAreas() {
        return areas;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int[] getEditPixels() {
        return editPixels;
    }

    /**
     * Despite its name, donePercents receives a fraction between 0 and 1.
     */
    public interface ProgressListener {
        void onProgress(double donePercents);
    }
}
