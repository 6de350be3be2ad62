/*
 * Assigns ShopSalePremiumViewHolder's background, discount, timer and price views from the row and
 * wires buyBtn to onBuyClick through a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. unbind nulls those fields and removes the listener, and it throws if it is called a
 * second time.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShopSalePremiumViewHolder_ViewBinding implements Unbinder {
    private ShopSalePremiumViewHolder target;

    private View view;

    public ShopSalePremiumViewHolder_ViewBinding(ShopSalePremiumViewHolder target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists in the row and that the view has the field's
        // type, and it fails with an error that names the field.
        target.bg = Utils.findRequiredViewAsType(source, R.id.saleBg, "field 'bg'", ImageView.class);
        target.discountText = Utils.findRequiredViewAsType(source, R.id.saleText, "field 'discountText'", TextView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.saleTimer, "field 'timerText'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);

        // The buy view is kept in a field only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the constructor's target, so the listener would keep reaching the holder
                // until it is removed in unbind.
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShopSalePremiumViewHolder target = this.target;
        // A null target means the bindings were already cleared, so repeat calls are rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.discountText = null;
        target.timerText = null;
        target.oldPrice = null;
        target.newPrice = null;

        // Removing the listener before dropping the reference means no click can call onBuyClick
        // after the fields are nulled.
        view.setOnClickListener(null);
        view = null;
    }
}
