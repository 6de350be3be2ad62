/*
 * One cell of a pattern grid: it shows a square-cropped preview on its category's background,
 * marks the selected pattern and routes taps to a PatternCategoryAdapter.PatternListener. bind
 * decides whether the background is enabled and whether an overlay click area is shown. The inputs
 * are the category, premium status, a parent tag, an already selected pattern id and the user's
 * gem balance.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.squareup.picasso.Picasso;

import app.adapters.PatternCategoryAdapter;

import app.analytics.AppPreferences;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import app.ui.binding.PatternV1ItemBinding;

public class PatternItemView extends FrameLayout {
    private PatternV1ItemBinding binding;

    public PatternItemView(Context context) {
        super(context);
        initBinding();
    }

    private void initBinding() {
        binding = PatternV1ItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * The static helpers take the listener as an argument, and each forwards to exactly one
     * listener method.
     */
    private static void onItemClick(PatternCategoryAdapter.PatternListener listener, PatternItem pattern, View v) {
        listener.onPatternClick(pattern);
    }

    private static void onCategoryClick(PatternCategoryAdapter.PatternListener listener, PatternCategoryItem category, View v) {
        listener.onCategoryClick(category);
    }

    private static void onPurchaseClick(PatternCategoryAdapter.PatternListener listener, PatternItem pattern, View v) {
        listener.onPatternSelect(pattern);
    }

    public void bind(PatternItem item, String parentTag, int selectedPatternId, PatternCategoryItem category, int selectedDrawableId, PatternCategoryAdapter.PatternListener listener) {
        binding.patternBackground.setBackgroundResource(category.getPatternBackgroundResId());
        Picasso.get()
                .load(item.getPatternPreview())
                .transform(new CropSquareTransformation())
                .fit()
                .into(binding.patternView);
        // The check mark compares the item id with selectedDrawableId, not with selectedPatternId.
        binding.checked.setVisibility(item.getId() == selectedDrawableId ? VISIBLE : GONE);

        // A premium category is usable only for premium users; for anyone else the overlay is
        // shown and its tap reports a pattern click.
        if (category.getCategoryId().equals("premium")) {
            if (AppPreferences.isPremium()) {
                binding.patternBackground.setEnabled(true);
                binding.patternPremiumClick.setVisibility(GONE);
            } else {
                binding.patternBackground.setEnabled(false);
                binding.patternPremiumClick.setVisibility(VISIBLE);
                binding.patternPremiumClick.setOnClickListener(v -> onItemClick(listener, item, v));
            }
        } else if (parentTag != null) {
            binding.patternBackground.setEnabled(false);
            binding.patternPremiumClick.setVisibility(VISIBLE);
            binding.patternPremiumClick.setOnClickListener(v -> onCategoryClick(listener, category, v));
        } else {
            // When a pattern is already selected (id above 0), the background is disabled and the
            // overlay is shown with no click listener.
            if (selectedPatternId > 0) {
                binding.patternBackground.setEnabled(false);
                binding.patternPremiumClick.setVisibility(VISIBLE);
                binding.patternPremiumClick.setOnClickListener(null);
            } else {
                // The pattern can be bought only if the balance covers its price; for example, 50
                // gems against a price of 80 leaves it disabled.
                binding.patternBackground.setEnabled(AppPreferences.getDiamonds() >= item.getGemsPrice());
                binding.patternPremiumClick.setVisibility(GONE);
            }
        }

        // This listener is set in every branch, but a disabled background does not deliver clicks,
        // so it fires only where the branches above enabled it.
        binding.patternBackground.setOnClickListener(v -> onPurchaseClick(listener, item, v));
    }
}
