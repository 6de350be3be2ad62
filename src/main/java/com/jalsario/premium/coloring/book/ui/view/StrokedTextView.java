/*
 * Draws text with an outline by rendering it twice in onDraw: first as a stroke in strokeColor,
 * then filled in the normal text colour on top. The stroke width is given in sp and stored in
 * pixels.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

public class StrokedTextView extends AppCompatTextView {

    private boolean drawingStroke;
    private int strokeColor;
    private float strokeWidth;

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.strokedTextView);
            // Indices 2 and 3 of the strokedTextView styleable; the colour defaults to the text
            // colour and the width defaults to 0, which means no outline.
            strokeColor = a.getColor(2, getCurrentTextColor());
            strokeWidth = a.getFloat(3, 0f);
            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }
        // Converts the raw sp value read above into pixels.
        setStrokeWidth(strokeWidth);
    }

    private int spToPixels(Context context, float sp) {
        float scaleFactor = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 2 sp at
        // scaledDensity 3 gives (int) 6.5 = 6.
        return (int) (sp * scaleFactor + .5f);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw calls invalidate; skipping it while the stroke is being drawn
        // stops each frame from scheduling another.
        if (drawingStroke) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true;
            {
                TextPaint textPaint = getPaint();
                int currentColor = getCurrentTextColor();
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(strokeWidth);
                // Swaps the colour for the stroke pass and restores the original colour before the
                // fill pass, so the fill keeps its real text colour.
                setTextColor(strokeColor);
                super.onDraw(canvas);
                setTextColor(currentColor);
                textPaint.setStyle(Paint.Style.FILL);
                super.onDraw(canvas);
            }
            drawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    /**
     * The argument is taken as sp and stored in pixels.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = spToPixels(getContext(), width);
    }

}
