/*
 * Looks up each view that ShopPatternViewHolder marks with @BindView in the row's view tree and
 * assigns it to the holder's field, then clears those fields again in unbind. The required-view
 * lookups fail with an error that names the field when an id is missing or has the wrong type.
 * unbind may run only once per binding.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class ShopPatternViewHolder_ViewBinding implements Unbinder {
    private ShopPatternViewHolder target;

    public ShopPatternViewHolder_ViewBinding(ShopPatternViewHolder target, View source) {
        this.target = target;

        // background and buyButton are fetched as plain View, so no type check applies to them.
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.patternName = Utils.findRequiredViewAsType(source, R.id.patternName, "field 'patternName'", TextView.class);
        target.patternPrice = Utils.findRequiredViewAsType(source, R.id.patternPrice, "field 'patternPrice'", TextView.class);
        target.buyPattern = Utils.findRequiredViewAsType(source, R.id.buyPattern, "field 'buyPattern'", TextView.class);
        target.priceGems = Utils.findRequiredViewAsType(source, R.id.priceGems, "field 'priceGems'", TextView.class);
        target.buyButton = Utils.findRequiredView(source, R.id.buyButton, "field 'buyButton'");
        target.buyPatternPurchased = Utils.findRequiredViewAsType(source, R.id.buyPatternPurchased, "field 'buyPatternPurchased'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopPatternViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a second unbind fails at once instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.patternName = null;
        target.patternPrice = null;
        target.buyPattern = null;
        target.priceGems = null;
        target.buyButton = null;
        target.buyPatternPurchased = null;
    }
}
