/*
 * Frame layout for one cell of a pattern list, showing either a "no pattern" choice or a group of
 * pattern items with a shared price or premium badge. setPatterns applies the background pair and
 * picks the mode from the list. In pattern mode it rebuilds the rows with one PatternViewItemV1
 * per pattern, passing the selected id and listener down to each. Views are bound in init, so
 * setPatterns works on any constructed instance.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.ui.adapter.PatternsAdapterV1;

import java.util.List;

public class PatternViewV1 extends FrameLayout {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.priceRoot)
    ViewGroup priceRoot;
    @BindView(R.id.patternPrice)
    TextView patternPrice;
    @BindView(R.id.row1)
    LinearLayout row1;
    @BindView(R.id.row2)
    LinearLayout row2;
    @BindView(R.id.noPattern)
    ViewGroup noPattern;
    @BindView(R.id.noPatternChecked)
    ImageView noPatternChecked;
    @BindView(R.id.noneText)
    TextView noneText;
    @BindView(R.id.patternRoot)
    ViewGroup patternRoot;
    @BindView(R.id.premiumCrown)
    ImageView premiumCrown;

    public PatternViewV1(Context context) {
        super(context);
        init();
    }

    public PatternViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pattern_item, this);
        ButterKnife.bind(this);
    }

    /**
     * bgColors.second is a background resource for the cell and bgColors.first a colour for the
     * price strip; both are applied even for an empty list, which otherwise leaves the cell
     * unchanged.
     */
    public void setPatterns(List<PatternItem> pattern, int selectedId, Pair<Integer, Integer> bgColors, PatternsAdapterV1.PatternSelectListener patternSelectListener) {
        boolean isPortrait = getResources().getBoolean(R.bool.portrait);
        root.setBackgroundResource(bgColors.second);
        priceRoot.setBackgroundColor(bgColors.first);
        if (pattern.isEmpty()) {
            return;
        }
        PatternItem patternItem = pattern.get(0);

        // A lone item with id 0 stands for the "no pattern" option: a tap reports it directly, and
        // a check mark replaces the "none" text when its id equals selectedId.
        if (pattern.size() == 1 && patternItem.getId() == 0) {
            noPattern.setVisibility(VISIBLE);
            patternRoot.setVisibility(INVISIBLE);
            patternPrice.setVisibility(INVISIBLE);
            premiumCrown.setVisibility(INVISIBLE);
            patternPrice.setText("");

            noPattern.setOnClickListener(v -> {
                patternSelectListener.onPatternSelected(patternItem);
            });

            noPatternChecked.setVisibility(patternItem.getId() == selectedId ? VISIBLE : GONE);
            noneText.setVisibility(patternItem.getId() == selectedId ? GONE : VISIBLE);

            // In this mode the price strip is shown only in portrait.
            if (isPortrait) {
                priceRoot.setVisibility(VISIBLE);
            } else {
                priceRoot.setVisibility(GONE);
            }
        } else {
            priceRoot.setVisibility(VISIBLE);
            noPattern.setVisibility(GONE);
            patternRoot.setVisibility(VISIBLE);
            patternPrice.setVisibility(VISIBLE);

            // The badge state comes from the first item only: a crown for VIP, otherwise the gem
            // price when it is above zero.
            if (patternItem.isForVip()) {
                patternPrice.setVisibility(INVISIBLE);
                premiumCrown.setVisibility(VISIBLE);
            } else {
                premiumCrown.setVisibility(INVISIBLE);

                if (patternItem.getGemsPrice() == 0) {
                    patternPrice.setVisibility(INVISIBLE);
                } else {
                    patternPrice.setVisibility(VISIBLE);
                }
            }

            patternPrice.setText(String.valueOf(patternItem.getGemsPrice()));

            // Rows are emptied first so that repeated calls on the same view replace the items
            // instead of appending to them.
            if (row1.getChildCount() > 0) {
                row1.removeAllViews();
            }

            if (row2.getChildCount() > 0) {
                row2.removeAllViews();
            }

            for (int i = 0; i < pattern.size(); ++i) {
                PatternViewItemV1 itemV1 = new PatternViewItemV1(getContext(), null);
                itemV1.setPattern(pattern.get(i), selectedId, patternSelectListener);
                if (isPortrait) {
                    // In portrait, items alternate between the two rows, with odd indices in row1
                    // and even ones in row2, so index 0 lands in row2; landscape puts them all in
                    // row1.
                    if (i % 2 == 1) {
                        row1.addView(itemV1);
                    } else {
                        row2.addView(itemV1);
                    }
                } else {
                    row1.addView(itemV1);
                }
            }
        }
    }
}
