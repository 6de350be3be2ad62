/*
 * Frame layout that inflates the bonus-coloring layout into itself and holds a coloring id string
 * that callers set and read back; nothing in this class draws or reacts to the id. All three
 * constructors go through init, so creation from XML and from code behaves the same.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

public class BonusColoringView extends FrameLayout {
    private String coloringId;

    public BonusColoringView(Context context) {
        super(context);
        init();
    }

    public BonusColoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BonusColoringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_bonus_coloring, this);
        ButterKnife.bind(this);
    }

    public String getColoringId() {
        return coloringId;
    }

    public void setColoringId(String coloringId) {
        this.coloringId = coloringId;

    }
}
