package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for ConstraintLayout 2's ImageFilterView: constraintlayout 2.x can't be used with the aapt this build
 * runs, and the code uses this view only as an ImageView.
 */
public class ImageFilterView extends AppCompatImageView {

    /**
     * Filter attributes such as saturation or round are ignored here, unlike ConstraintLayout,
     * which applies them.
     */
    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
