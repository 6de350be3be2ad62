// Stand-in for the Balloon tooltip (com.github.skydoves:balloon), which no registry here serves.
// A PopupWindow with the text in a rounded box and an arrow on top, shown below the anchor; the arrow
// points at the anchor's centre. A touch on it or outside it dismisses it.
package com.skydoves.balloon;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Balloon {

    private final Builder builder;
    private final PopupWindow popup;

    private Balloon(Builder builder) {
        this.builder = builder;
        popup = new PopupWindow(builder.context);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(false);
        // Only FADE gets an animation in this stub, using the toast style; any other
        // BalloonAnimation value shows the popup with none, unlike Balloon, which plays its own
        // animation for each style it defines apart from NONE.
        if (builder.animation == BalloonAnimation.FADE) {
            popup.setAnimationStyle(android.R.style.Animation_Toast);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    /** Shows the balloon under the anchor, its arrow at arrowPosition of its width, under the anchor's centre. */
    public void showAlignBottom(View anchor) {
        Context context = builder.context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int arrowSize = (int) dp(builder.arrowSize);

        TextView text = new TextView(context);
        text.setText(builder.textIsHtml ? Html.fromHtml(builder.text.toString()) : builder.text);
        text.setTextColor(builder.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        text.setGravity(builder.textGravity);
        int padding = (int) dp(builder.padding);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.backgroundColor);
        box.setCornerRadius(dp(builder.cornerRadius));
        text.setBackground(box);

        Path triangle = new Path();
        triangle.moveTo(0, 1);
        triangle.lineTo(0.5f, 0);
        triangle.lineTo(1, 1);
        triangle.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(triangle, 1, 1));
        arrowShape.getPaint().setColor(builder.backgroundColor);
        View arrow = new View(context);
        arrow.setBackground(arrowShape);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setAlpha(builder.alpha);
        content.addView(arrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        int width = builder.widthRatio > 0 ? (int) (screenWidth * builder.widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.height == Integer.MIN_VALUE ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) dp(builder.height);
        content.addView(text, new LinearLayout.LayoutParams(width, height));
        content.setOnClickListener(v -> dismiss());
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentWidth = content.getMeasuredWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorCenter = location[0] + anchor.getWidth() / 2;
        int x = (int) (anchorCenter - contentWidth * builder.arrowPosition);
        x = Math.max(0, Math.min(x, screenWidth - contentWidth));
        int arrowLeft = Math.max(0, Math.min(anchorCenter - x - arrowSize / 2, contentWidth - arrowSize));
        ((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = arrowLeft;

        popup.setContentView(content);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, location[1] + anchor.getHeight());
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {

        private final Context context;
        private float alpha = 1f;
        private ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
        private float arrowPosition = 0.5f;
        private ArrowPositionRules arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR;
        private int arrowSize = 12;
        private int backgroundColor = 0xFF4F4F4F;
        private BalloonAnimation animation;
        private float cornerRadius = 5f;
        private int height = Integer.MIN_VALUE;
        private int padding;
        private CharSequence text = "";
        private int textColor = 0xFFFFFFFF;
        private int textGravity = Gravity.CENTER;
        private boolean textIsHtml;
        private float textSize = 12f;
        private float widthRatio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /** The arrow is drawn on the top side, the one side the callers use. */
        public Builder setArrowOrientation(ArrowOrientation arrowOrientation) {
            // The stored value is never read in this stub, so the arrow stays on top whatever is
            // passed, while Balloon draws the arrow on the side given.
            this.arrowOrientation = arrowOrientation;
            return this;
        }

        public Builder setArrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        /** The arrow is lined up with the anchor's centre, the one rule the callers use. */
        public Builder setArrowPositionRules(ArrowPositionRules arrowPositionRules) {
            // Never read in this stub, so the arrow always follows the anchor's centre, while
            // Balloon can also line the arrow up with the balloon itself (ALIGN_BALLOON).
            this.arrowPositionRules = arrowPositionRules;
            return this;
        }

        /** In dp. */
        public Builder setArrowSize(int arrowSize) {
            this.arrowSize = arrowSize;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBalloonAnimation(BalloonAnimation animation) {
            this.animation = animation;
            return this;
        }

        /** In dp. */
        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /** In dp; Integer.MIN_VALUE wraps the content. */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** In dp. */
        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder setTextIsHtml(boolean textIsHtml) {
            this.textIsHtml = textIsHtml;
            return this;
        }

        /** In sp. */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Width as a share of the screen width; 0 wraps the content. */
        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public Balloon build() {
            return new Balloon(this);
        }
    }
}
