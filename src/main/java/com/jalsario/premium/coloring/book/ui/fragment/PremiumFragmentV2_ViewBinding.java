/*
 * Binds PremiumFragmentV2's annotated fields to views in its inflated layout and wires its three
 * click handlers; ButterKnife.bind finds this class by name and calls the constructor. Each lookup
 * throws if the id is missing or the view has the wrong type, and the quoted field text goes into
 * the error message. The three clickable views are kept in private fields so unbind can detach
 * their listeners after it nulls the fragment's fields.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumFragmentV2_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private PremiumFragmentV2 target;

    public PremiumFragmentV2_ViewBinding(PremiumFragmentV2 target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target.
        View view;
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
        target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
        target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
        target.lifetimePrice = Utils.findRequiredViewAsType(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
        target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
        target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
        // Looked up untyped first because the same view is cast into the field and also gets a
        // listener. The message names both the field and the handler, so a missing id points at
        // each of them.
        view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
        target.premiumBtn = Utils.castView(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
        premiumButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself
        // after the current click is handled. A burst of taps inside that window reaches
        // premiumButtonClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.premiumButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
        target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
        subscriptionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.subscriptionButtonClick(clickedView);
            }
        });
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);

        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);

        view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
        target.buyDiscountBtn = Utils.castView(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
        buyDiscountButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The handler takes no view, so the clicked view is not passed on.
                target.onBuyDiscountClick();
            }
        });
        target.subscriptionLabel = Utils.findRequiredViewAsType(source, R.id.subscriptionLabel, "field 'subscriptionLabel'", TextView.class);
        target.premiumButtonLoading = Utils.findRequiredViewAsType(source, R.id.premiumButtonLoading, "field 'premiumButtonLoading'", ViewGroup.class);
        target.subscriptionButtonLoading = Utils.findRequiredViewAsType(source, R.id.subscriptionButtonLoading, "field 'subscriptionButtonLoading'", ViewGroup.class);
        target.buyDiscountBtnLoading = Utils.findRequiredViewAsType(source, R.id.buyDiscountBtnLoading, "field 'buyDiscountBtnLoading'", ViewGroup.class);
    }

    /**
     * Assigned in the constructor and cleared in unbind, these keep the listener targets reachable
     * after the fragment's own fields are nulled.
     */
    private View premiumButtonView;
    private View subscriptionButtonView;
    private View buyDiscountButtonView;

    @Override
    public void unbind() {
        PremiumFragmentV2 target = this.target;
        // A second unbind fails at once instead of working on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.star4 = null;
        target.star5 = null;
        target.lifetimePrice = null;
        target.subscriptionPrice = null;
        target.premiumDiscountRoot = null;
        target.premiumBtn = null;
        target.subscriptionBtn = null;
        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.buyDiscountBtn = null;
        target.subscriptionLabel = null;
        target.premiumButtonLoading = null;
        target.subscriptionButtonLoading = null;
        target.buyDiscountBtnLoading = null;

        // Removing the listeners releases the anonymous classes that captured the fragment, so the
        // views no longer keep it reachable.
        premiumButtonView.setOnClickListener(null);
        premiumButtonView = null;
        subscriptionButtonView.setOnClickListener(null);
        subscriptionButtonView = null;
        buyDiscountButtonView.setOnClickListener(null);
        buyDiscountButtonView = null;
    }
}
