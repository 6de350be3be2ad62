/*
 * Per-item state for the circular picker: bounds, current angle in degrees, pattern, cached
 * preview bitmap.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jalsario.premium.coloring.book.model.PatternItem;

class CirclePatternItem {
    RectF rectF;
    double angle;
    PatternItem pattern;
    Bitmap bitmap;
}
