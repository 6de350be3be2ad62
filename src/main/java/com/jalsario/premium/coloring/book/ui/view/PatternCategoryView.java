/*
 * Renders one pattern category as a card. It sets the card's background and price colour, then
 * shows either a single "none" choice or one PatternItemView per pattern, laid out in one or two
 * rows. Lock state is resolved first from AppPreferences: an already-unlocked SKU becomes null,
 * and a pack already bought with gems sets the gem price to 0. Both values then go to every child
 * view. Clicks are forwarded to the adapter's PatternListener, as a pattern selection or as a
 * category click on the gem price.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;

import app.adapters.PatternCategoryAdapter;

import app.analytics.AppPreferences;

import app.ui.binding.PatternItemBinding;

public class PatternCategoryView extends FrameLayout {
    private PatternItemBinding binding;

    public PatternCategoryView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        binding = PatternItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Can run again on a reused view. With an empty pattern list it returns after setting the
     * colours and leaves the remaining views as a previous bind left them.
     */
    public void bind(PatternCategoryItem patternCategoryItem, int selectedIndex, PatternCategoryAdapter.PatternListener patternListener) {
        boolean portrait = getResources().getBoolean(R.bool.portrait);
        binding.container.setBackgroundResource(patternCategoryItem.getBackgroundResId());
        binding.priceRoot.setBackgroundColor(patternCategoryItem.getPriceColor());

        if (patternCategoryItem.getPatterns().isEmpty()) {
            return;
        }

        PatternItem singlePattern = patternCategoryItem.getPatterns().get(0);
        String patternUnlockId = patternCategoryItem.getSku();
        int patternGems = patternCategoryItem.getPrice();

        // An SKU that is already unlocked is passed to the children as null, so they treat the
        // pattern as free of that purchase.
        if (patternUnlockId != null) {
            if (AppPreferences.isPatternUnlocked(patternUnlockId)) {
                patternUnlockId = null;
            }
        }

        // The gem price badge shows only while the pack is unbought. Tapping it reports a category
        // click, and zeroing patternGems tells each child there is no gem cost.
        if (patternGems > 0) {
            if (AppPreferences.isPatternPackUnlockedWithGems(patternCategoryItem.getCategoryId())) {
                binding.patternPriceContainer.setVisibility(GONE);
                patternGems = 0;
            } else {
                binding.patternPriceContainer.setVisibility(VISIBLE);
                // Concatenating with an empty string turns the int into its decimal text, e.g. 25
                // becomes "25".
                binding.patternPriceText.setText("" + patternGems);
                binding.patternPriceContainer.setOnClickListener(v -> onCategoryClick(patternListener, patternCategoryItem, v));
            }
        } else {
            binding.patternPriceContainer.setVisibility(GONE);
        }

        // A lone pattern with id 0 is shown as the "none" card. With selectedIndex 0 the check
        // mark shows and the "none" text hides; any other selectedIndex reverses both.
        if (patternCategoryItem.getPatterns().size() == 1
                && singlePattern.getId() == 0) {
            binding.noPattern.setVisibility(VISIBLE);
            binding.patternRoot.setVisibility(INVISIBLE);
            binding.patternPrice.setVisibility(INVISIBLE);
            binding.premiumCrown.setVisibility(INVISIBLE);
            binding.patternPrice.setText("");
            binding.noPattern.setOnClickListener(v -> onPatternClick(patternListener, singlePattern, v));
            binding.noPatternChecked.setVisibility(singlePattern.getId() == selectedIndex ? VISIBLE : GONE);
            binding.noneText.setVisibility(singlePattern.getId() == selectedIndex ? GONE : VISIBLE);
            // The price strip is shown for the "none" card only in portrait.
            if (portrait) {
                binding.priceRoot.setVisibility(VISIBLE);
            } else {
                binding.priceRoot.setVisibility(GONE);
            }
        } else {
            binding.priceRoot.setVisibility(VISIBLE);
            binding.noPattern.setVisibility(GONE);
            binding.patternRoot.setVisibility(VISIBLE);
            // A nonzero icon resource shows that icon as the crown, hides the price and sets every
            // pattern's state to 0. Otherwise the price reads "1" and every state is set to 1.
            // These states are written on the shared items before the children below are bound.
            if (patternCategoryItem.getIconResId() != 0) {
                binding.patternPrice.setVisibility(INVISIBLE);
                binding.premiumCrown.setVisibility(VISIBLE);
                binding.premiumCrown.setImageResource(patternCategoryItem.getIconResId());
                for (int ii = 0; ii < patternCategoryItem.getPatterns().size(); ii++) {
                    patternCategoryItem.getPatterns().get(ii).setState(0);
                }
            } else {
                binding.premiumCrown.setVisibility(INVISIBLE);
                binding.patternPrice.setVisibility(VISIBLE);
                binding.patternPrice.setText("1");
                for (int ii = 0; ii < patternCategoryItem.getPatterns().size(); ii++) {
                    patternCategoryItem.getPatterns().get(ii).setState(1);
                }
            }

            // Old children are removed so a rebind does not stack new item views on top of the
            // previous ones.
            if (binding.row1.getChildCount() > 0) {
                binding.row1.removeAllViews();
            }
            if (binding.row2.getChildCount() > 0) {
                binding.row2.removeAllViews();
            }

            for (int ii = 0; ii < patternCategoryItem.getPatterns().size(); ii++) {
                PatternItemView itemView = new PatternItemView(getContext());
                itemView.bind(patternCategoryItem.getPatterns().get(ii),
                        patternUnlockId,
                        patternGems,
                        patternCategoryItem,
                        selectedIndex,
                        patternListener
                );
                // In portrait the patterns alternate between two rows, otherwise they all go to the first row
                if (portrait) {
                    // Even indices go to row2 and odd ones to row1. For 5 patterns, indices 0, 2
                    // and 4 land in row2 and 1 and 3 in row1, so row2 holds the first pattern and
                    // gets the extra one.
                    if (ii % 2 == 1) {
                        binding.row1.addView(itemView);
                    } else {
                        binding.row2.addView(itemView);
                    }
                } else {
                    binding.row1.addView(itemView);
                }
            }
        }
    }

    private static void onPatternClick(PatternCategoryAdapter.PatternListener patternListener, PatternItem pattern, View view) {
        patternListener.onPatternSelect(pattern);
    }

    private static void onCategoryClick(PatternCategoryAdapter.PatternListener patternListener, PatternCategoryItem patternCategoryItem, View view) {
        patternListener.onCategoryClick(patternCategoryItem);
    }
}
