/*
 * Assigns ShopSaleGemsViewHolder's bound views from the row and wires the buyBtn view to
 * onBuyClick through a DebouncingOnClickListener, which drops clicks that arrive too soon after
 * the previous one. unbind clears the fields, detaches the listener, and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShopSaleGemsViewHolder_ViewBinding implements Unbinder {
    private ShopSaleGemsViewHolder target;

    /**
     * Holds the buy view so unbind can remove the listener it was given.
     */
    private View view;

    public ShopSaleGemsViewHolder_ViewBinding(ShopSaleGemsViewHolder target, View source) {
        this.target = target;

        target.saleBg = Utils.findRequiredViewAsType(source, R.id.saleBg, "field 'saleBg'", ImageView.class);
        target.itemCount = Utils.findRequiredViewAsType(source, R.id.saleText, "field 'itemCount'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.saleTimer, "field 'timerText'", TextView.class);

        // The "method 'onBuyClick'" text names the handler in the error raised when buyBtn is
        // missing from the row.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener calls the target passed to the constructor, not the field, so it
                // has to be detached in unbind.
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShopSaleGemsViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saleBg = null;
        target.itemCount = null;
        target.oldPrice = null;
        target.newPrice = null;
        target.timerText = null;

        // Detaching the listener stops clicks from reaching a holder whose view fields are now
        // null.
        view.setOnClickListener(null);
        view = null;
    }
}
