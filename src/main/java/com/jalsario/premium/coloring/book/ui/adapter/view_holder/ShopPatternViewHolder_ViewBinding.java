package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import viewbinding.ButterKnifeUtils;

/**
 * Binds ShopPatternViewHolder fields by view id; each lookup is required, so a layout missing any
 * of these ids fails when the holder is created.
 */
public class ShopPatternViewHolder_ViewBinding implements Unbinder {
    private ShopPatternViewHolder target;

    public ShopPatternViewHolder_ViewBinding(ShopPatternViewHolder target, View source) {
        this.target = target;

        // background and buyButton are fetched as plain Views; the others are checked as TextView.
        target.background = ButterKnifeUtils.findRequiredView(source, R.id.background, "field 'background'");
        target.patternName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.patternName, "field 'patternName'", TextView.class);
        target.patternPrice = ButterKnifeUtils.findRequiredViewAsType(source, R.id.patternPrice, "field 'patternPrice'", TextView.class);
        target.buyPattern = ButterKnifeUtils.findRequiredViewAsType(source, R.id.buyPattern, "field 'buyPattern'", TextView.class);
        target.priceGems = ButterKnifeUtils.findRequiredViewAsType(source, R.id.priceGems, "field 'priceGems'", TextView.class);
        target.buyButton = ButterKnifeUtils.findRequiredView(source, R.id.buyButton, "field 'buyButton'");
        target.buyPatternPurchased = ButterKnifeUtils.findRequiredViewAsType(source, R.id.buyPatternPurchased, "field 'buyPatternPurchased'", TextView.class);
    }
}
