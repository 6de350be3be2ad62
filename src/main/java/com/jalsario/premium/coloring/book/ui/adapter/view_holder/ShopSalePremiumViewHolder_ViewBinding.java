package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import viewbinding.ButterKnifeUtils;
import viewbinding.ClickAction;

/**
 * Binds ShopSalePremiumViewHolder; bg, discountText and timerText use ids named saleBg, saleText
 * and saleTimer.
 */
public class ShopSalePremiumViewHolder_ViewBinding implements Unbinder {
    private ShopSalePremiumViewHolder target;

    private View view;

    public ShopSalePremiumViewHolder_ViewBinding(ShopSalePremiumViewHolder target, View source) {
        this.target = target;

        target.bg = ButterKnifeUtils.findRequiredViewAsType(source, R.id.saleBg, "field 'bg'", ImageView.class);
        target.discountText = ButterKnifeUtils.findRequiredViewAsType(source, R.id.saleText, "field 'discountText'", TextView.class);
        target.timerText = ButterKnifeUtils.findRequiredViewAsType(source, R.id.saleTimer, "field 'timerText'", TextView.class);
        target.oldPrice = ButterKnifeUtils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = ButterKnifeUtils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);

        // The buyBtn view only forwards clicks to onBuyClick; it is not kept on the holder.
        view = ButterKnifeUtils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        view.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                target.onBuyClick();
            }
        });
    }
}
