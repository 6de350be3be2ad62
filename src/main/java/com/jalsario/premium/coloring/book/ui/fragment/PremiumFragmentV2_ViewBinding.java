package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import p1.DebouncingOnClickListener;
import p1.Utils;

/**
 * Binds PremiumFragmentV2's views by id and wires its three click handlers.
 */
public class PremiumFragmentV2_ViewBinding implements Unbinder {

    private PremiumFragmentV2 target;

    /**
     * Every lookup here is required, so a layout missing any of these ids fails at bind time.
     */
    public PremiumFragmentV2_ViewBinding(PremiumFragmentV2 target, View source) {
        this.target = target;

        View view;
        target.star1 = Utils.f(source, R.id.star1, "field 'star1'", ImageView.class);
        target.star2 = Utils.f(source, R.id.star2, "field 'star2'", ImageView.class);
        target.star3 = Utils.f(source, R.id.star3, "field 'star3'", ImageView.class);
        target.star4 = Utils.f(source, R.id.star4, "field 'star4'", ImageView.class);
        target.star5 = Utils.f(source, R.id.star5, "field 'star5'", ImageView.class);
        target.lifetimePrice = Utils.f(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
        target.subscriptionPrice = Utils.f(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
        target.premiumDiscountRoot = Utils.f(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
        // The same view object is both stored in a field and given a click listener; the message
        // names both uses.
        view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
        target.premiumBtn = Utils.c(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
        premiumButtonView = view;
        // Clicks go through DebouncingOnClickListener, which limits rapid repeat clicks from
        // triggering a second purchase flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.premiumButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
        target.subscriptionBtn = Utils.c(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
        subscriptionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.subscriptionButtonClick(clickedView);
            }
        });
        target.oldPrice = Utils.f(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.f(source, R.id.newPrice, "field 'newPrice'", TextView.class);

        target.timer = Utils.f(source, R.id.timer, "field 'timer'", TextView.class);

        view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
        target.buyDiscountBtn = Utils.c(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
        buyDiscountButtonView = view;
        // onBuyDiscountClick takes no View, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.onBuyDiscountClick();
            }
        });
        target.subscriptionLabel = Utils.f(source, R.id.subscriptionLabel, "field 'subscriptionLabel'", TextView.class);
        target.premiumButtonLoading = Utils.f(source, R.id.premiumButtonLoading, "field 'premiumButtonLoading'", ViewGroup.class);
        target.subscriptionButtonLoading = Utils.f(source, R.id.subscriptionButtonLoading, "field 'subscriptionButtonLoading'", ViewGroup.class);
        target.buyDiscountBtnLoading = Utils.f(source, R.id.buyDiscountBtnLoading, "field 'buyDiscountBtnLoading'", ViewGroup.class);
    }

    private View premiumButtonView;
    private View subscriptionButtonView;
    private View buyDiscountButtonView;
}
