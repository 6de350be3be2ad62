/*
 * Holds six results of processing one coloring image: a result bitmap, a black bitmap, the color
 * areas and three pixel arrays of the same types that BitmapToJson exposes. The constructor stores
 * every reference as given without copying, and the getters return them unchanged, so the arrays
 * stay shared with whoever built this object.
 */
package com.jalsario.premium.coloring.book.game;

import android.graphics.Bitmap;

import java.util.List;
import areas.Area;

public class ColoringProcessResult {
    private Bitmap bitmapResult;
    private Bitmap bitmapBlack;
    private List<Area> colorAreas;
    private short[] areaPixels;
    private int[] currentPixels;
    private int[] overlapPixels;

    public ColoringProcessResult(Bitmap bitmapResult, Bitmap bitmapBlack, List<Area> colorAreas,
                                 short[] areaPixels, int[] currentPixels, int[] overlapPixels) {
        this.bitmapResult = bitmapResult;
        this.bitmapBlack = bitmapBlack;
        this.colorAreas = colorAreas;
        this.areaPixels = areaPixels;
        this.currentPixels = currentPixels;
        this.overlapPixels = overlapPixels;
    }

    public Bitmap getBitmapResult() {
        return bitmapResult;
    }

    public Bitmap getBitmapBlack() {
        return bitmapBlack;
    }

    public List<Area> getColorAreas() {
        return colorAreas;
    }

    public short[] getAreaPixels() {
        return areaPixels;
    }

    public int[] getCurrentPixels() {
        return currentPixels;
    }

    public int[] getOverlapPixels() {
        return overlapPixels;
    }
}
