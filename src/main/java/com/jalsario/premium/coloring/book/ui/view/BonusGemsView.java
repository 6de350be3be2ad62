/*
 * Frame layout showing a gem bonus: init inflates the layout and binds gemsTextView, and setGems
 * stores the count and writes it into that text view with a plus sign.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

public class BonusGemsView extends FrameLayout {
    private int gems;
    @BindView(R.id.gemsTextView)
    TextView gemsTextView;

    public BonusGemsView(Context context) {
        super(context);
        init();
    }

    public BonusGemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BonusGemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_bonus_gems, this);
        ButterKnife.bind(this);
    }

    public int getGems() {
        return gems;
    }

    /**
     * Relies on init having bound gemsTextView, which every constructor does; for example, 25 is
     * stored and shown as "+25".
     */
    public void setGems(int gems) {
        this.gems = gems;

        gemsTextView.setText("+" + gems);
    }
}
