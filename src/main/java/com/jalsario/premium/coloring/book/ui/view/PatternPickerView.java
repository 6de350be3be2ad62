/*
 * Draws pattern previews as circles on a ring around the view's centre, lets the user spin the
 * ring by dragging, and picks a pattern on a tap. init builds one CirclePatternItem per entry in
 * PatternHelper.PATTERNS, 45 degrees apart. onDraw places each item's rectangle from its angle
 * when the size changes, then paints the previews, the selection ring and the lock or price
 * badges. onTouchEvent shifts every angle on move and, on a short tap, reports the hit pattern to
 * the listener. Angles use the convention of getAngle: they grow clockwise on screen, so 90 is 6
 * o'clock.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.ui.adapter.PatternsAdapterV1;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.PatternHelper;

import java.util.List;

public class PatternPickerView extends View {
    /**
     * Added to every starting angle; 90 puts the origin at the bottom of the circle, so with the
     * 45-degree step the first item starts at 135.
     */
    private final static int ANGLE_OFFSET = 90;

    /**
     * Sets the angular step, 360 / 8 = 45 degrees between neighbours, and also how far the ring
     * may scroll.
     */
    private final static int VISIBLE_ITEMS = 8;
    /**
     * The selection and white rings are stroked at this fraction of itemRadius.
     */
    private final static float BORDER_RATIO = 0.15f;

    /**
     * Last laid-out size; onDraw recomputes the centre, radius and item rectangles only when the
     * current size differs from these.
     */
    private int previousWidth;
    private int previousHeight;
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Largest finger travel in pixels that still counts as a tap on ACTION_UP.
     */
    private float clickDistance;
    private float itemRadius;
    private Paint paint = new Paint();
    /**
     * Angle of the previous touch sample; each move applies the difference from it and then
     * replaces it, so rotation is incremental.
     */
    private double startClickAngle;
    private CirclePatternItem[] items;
    private PointF startClickPoint = new PointF();
    private long startClickTime;
    /**
     * Starts as the first pattern; its ring is drawn in selectedPatternColor.
     */
    private CirclePatternItem selectedItem;
    private PatternsAdapterV1.PatternSelectListener patternSelectListener;
    private int backgroundPatterColor = Color.parseColor("#d3405f");
    private int backgroundColor = Color.parseColor("#ffe5ef");
    private int textColor = Color.parseColor("#401f42");
    private int selectedPatternColor = Color.parseColor("#08b7cc");
    private Bitmap bitmapOverlay;
    private Bitmap bitmapPriceBox;
    private Bitmap bitmapDiamond;
    private Bitmap bitmapLock;

    public PatternPickerView(Context context) {
        super(context);
        init();
    }

    public PatternPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // Needs at least one pattern, because selectedItem reads items[0] below.
        List<PatternItem> patternItems = PatternHelper.PATTERNS;
        items = new CirclePatternItem[patternItems.size()];


        for (int i = 0; i < patternItems.size(); i++) {
            CirclePatternItem item = new CirclePatternItem();
            // Example: item 0 gets 90 + 45 = 135, item 6 gets 405 and item 7 gets 450; only angles
            // strictly between 91 and 449 are drawn, so the first seven start visible and the
            // bottom gap from 405 round to 135 stays empty.
            item.angle = ANGLE_OFFSET + (i + 1) * (360 / (VISIBLE_ITEMS));
            item.pattern = patternItems.get(i);
            item.rectF = new RectF();
            items[i] = item;
        }

        selectedItem = items[0];

        clickDistance = getResources().getDimension(R.dimen.pattern_picker_click_distance);

        itemRadius = getResources().getDimension(R.dimen.pattern_picker_item_size);
        paint.setTextSize(itemRadius);

        // The overlay and badge bitmaps are decoded once here and reused for every item on every
        // draw.
        bitmapOverlay = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.shadow_pattern_btn);
        bitmapPriceBox = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.white_box_for_inf);
        bitmapDiamond = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.diamond_for_pattern);
        bitmapLock = BitmapFactory.decodeResource(App.get().getResources(), R.drawable.lock_pattern);
    }

    public void setPatternSelectListener(PatternsAdapterV1.PatternSelectListener patternSelectListener) {
        this.patternSelectListener = patternSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing can be laid out before the view has a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (getWidth() != previousWidth || getHeight() != previousHeight) {
            previousWidth = getWidth();
            previousHeight = getHeight();
            centerX = previousWidth / 2f;
            centerY = previousHeight / 2f;
            // Subtracting itemRadius keeps the item circles, whose centres sit on this ring,
            // inside the view's smaller dimension.
            radius = Math.min(centerX, centerY) - itemRadius;
            paint.setStrokeWidth(itemRadius * BORDER_RATIO);


            // Preview images span 85% of itemRadius, which leaves room for the stroked border.
            float imageRadius = itemRadius * 0.85f;

            for (int i = 0; i < items.length; i++) {
                // Items outside 90 to 450 degrees keep their earlier rectangles.
                if (items[i].angle < 90 || items[i].angle > 450) {
                    continue;
                }


                float cx = (float) ((float) centerX + radius * Math.cos(Math.toRadians(items[i].angle)));
                float cy = (float) ((float) centerY + radius * Math.sin(Math.toRadians(items[i].angle)));

                items[i].rectF.set(cx - imageRadius, cy - imageRadius, cx + imageRadius, cy + imageRadius);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // The backdrop disc has the same radius as the ring the item centres sit on.
        canvas.drawCircle(centerX, centerY, radius, paint);

        for (int i = 0; i < items.length; i++) {
            // Slightly narrower than the layout range, so items at or within one degree of the
            // bottom seam (90 or 450) are not painted.
            if (items[i].angle <= 91 || items[i].angle >= 449) {
                continue;
            }

            CirclePatternItem item = items[i];

            // Preview bitmaps are decoded on first draw and cached on the item, so each item costs
            // one decode.
            if(item.bitmap == null) {
                item.bitmap = BitmapFactory.decodeResource(App.get().getResources(), item.pattern.getPatternPreview());
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundPatterColor);

            // Layering order: coloured disc, preview, shadow overlay, then the border ring, each
            // painted over the one before.
            canvas.drawCircle(item.rectF.centerX(), item.rectF.centerY(), itemRadius, paint);
            canvas.drawBitmap(item.bitmap, null, item.rectF, paint);

            canvas.drawBitmap(bitmapOverlay, null, item.rectF, paint);

            paint.setStyle(Paint.Style.STROKE);
            if (items[i] == selectedItem) {
                paint.setColor(selectedPatternColor);
            } else {
                paint.setColor(Color.WHITE);
            }
            // A ring radius of 0.925 × itemRadius with a stroke of 0.15 × itemRadius puts the
            // outer edge at 0.925 + 0.075 = 1.0 × itemRadius, flush with the disc.
            canvas.drawCircle(item.rectF.centerX(), item.rectF.centerY(), itemRadius * 0.925f, paint);
            paint.setStyle(Paint.Style.FILL);

            // VIP patterns get a lock only for non-premium users; other patterns show a price
            // badge only when they cost gems.
            if (item.pattern.isForVip()) {
                if (!AppPreferences.isPremium()) {
                    canvas.drawBitmap(bitmapLock, item.rectF.left - item.rectF.width() * 0.15f, item.rectF.top, paint);
                }
            } else {
                if (item.pattern.getGemsPrice() > 0) {
                    canvas.drawBitmap(bitmapPriceBox, item.rectF.left - item.rectF.width() * 0.15f, item.rectF.top, paint);
                    canvas.drawBitmap(bitmapDiamond, item.rectF.left + item.rectF.width() * 0.15f, item.rectF.top + bitmapPriceBox.getHeight() * 0.2f, paint);
                    paint.setColor(textColor);
                    // The label size is 70% of the price box bitmap's height, so the text scales
                    // with that drawable.
                    paint.setTextSize(bitmapPriceBox.getHeight() * 0.7f);
                    canvas.drawText("" + item.pattern.getGemsPrice(), item.rectF.left + item.rectF.width() * 0.025f, item.rectF.top + bitmapPriceBox.getHeight() * 0.7f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startClickAngle = getAngle(event.getX(), event.getY());
                startClickPoint.set(event.getX(), event.getY());
                startClickTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                double movedAngle = getAngle(event.getX(), event.getY());
                // Signed rotation in degrees since the previous sample.
                double speed = movedAngle - startClickAngle;

                // Wraps across the 0/360 seam at 3 o'clock: moving from 355 to 5 gives 5 − 355 =
                // −350, which becomes +10.
                if (speed > 180) {
                    speed = -360.0 + speed;
                } else if (speed < -180) {
                    speed = 360.0 + speed;
                }

                // Keeps the first item from moving past its starting angle of 135.
                if (items[0].angle + speed > 135) {
                    speed = 135 - items[0].angle;
                }

                // Stop scrolling once the last item reaches the end of the visible arc
                if (items[0].angle + speed < -((items.length - VISIBLE_ITEMS) * 45.0 - ANGLE_OFFSET)) {
                    // Clamps item 0 to 90 − (n − 8) × 45; the last item, (n − 1) × 45 further on,
                    // then sits at 405, the slot item 6 starts in. With n = 10, item 0 stops at 0
                    // and item 9 at 405.
                    speed = -((items.length - VISIBLE_ITEMS) * 45.0 - ANGLE_OFFSET + items[0].angle);
                }
                // Storing the new sample makes the next move relative to this one rather than to
                // ACTION_DOWN.
                startClickAngle = movedAngle;
                float imageRadius = itemRadius * 0.85f;
                // Every angle shifts together, but only items inside 90 to 450 get new rectangles.
                for (int i = 0; i < items.length; i++) {
                    items[i].angle += speed;

                    if (items[i].angle < 90 || items[i].angle > 450) {
                        continue;
                    }
                    float cx = (float) ((float) centerX + radius * Math.cos(Math.toRadians(items[i].angle)));
                    float cy = (float) ((float) centerY + radius * Math.sin(Math.toRadians(items[i].angle)));

                    items[i].rectF.set(cx - imageRadius, cy - imageRadius, cx + imageRadius, cy + imageRadius);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long nowTime = System.currentTimeMillis();
                // A tap is a press shorter than 300 ms that travelled less than clickDistance;
                // anything else is handled as a drag and only redraws.
                if (nowTime - startClickTime < 300) {
                    float x1 = startClickPoint.x;
                    float y1 = startClickPoint.y;
                    float x2 = event.getX();
                    float y2 = event.getY();
                    double distance = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
                    if (distance < clickDistance) {
                        for (int i = 0; i < items.length; i++) {
                            // Hit-testing uses the press point, and the loop stops at the first
                            // rectangle that contains it.
                            if (items[i].rectF.contains(x1, y1)) {
                                // VIP patterns are selected only for premium users; otherwise the
                                // listener gets onPremiumClick and selectedItem stays as it was.
                                if (items[i].pattern.isForVip()) {
                                    if (AppPreferences.isPremium()) {
                                        selectedItem = items[i];
                                        if (patternSelectListener != null) {
                                            patternSelectListener.onPatternSelected(selectedItem.pattern);
                                        }
                                    } else {
                                        if (patternSelectListener != null) {
                                            patternSelectListener.onPremiumClick(selectedItem.pattern);
                                        }
                                    }
                                } else {
                                    selectedItem = items[i];
                                    if (patternSelectListener != null) {
                                        patternSelectListener.onPatternSelected(selectedItem.pattern);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // With startClickTime at 0, an ACTION_UP without a fresh ACTION_DOWN fails the 300
                // ms check and cannot count as a tap.
                startClickPoint.set(0, 0);
                startClickTime = 0;
                invalidate();
                break;
            }
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Example: a point straight below the centre gives atan2 = −π/2, mapped to π/2, so 90;
     * straight above gives π/2, mapped to 3π/2, so 270; straight right gives 0, mapped to 2π, so
     * 360 rather than 0.
     */
    public double getAngle(double xTouch, double yTouch) {
        double x = xTouch - centerX;
        double y = -yTouch + centerY;
        double inRads = Math.atan2(y, x);

        // We need to map to coord system when 0 degree is at 3 O'clock, 270 at 12 O'clock
        if (inRads < 0)
            inRads = Math.abs(inRads);
        else
            inRads = 2 * Math.PI - inRads;

        return Math.toDegrees(inRads);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener so a detached view holds no reference to it; it must be set again if
        // the view is reattached.
        patternSelectListener = null;
        super.onDetachedFromWindow();
    }
}
