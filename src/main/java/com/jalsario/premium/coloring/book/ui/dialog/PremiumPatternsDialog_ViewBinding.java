/*
 * Wires PremiumPatternsDialog's view fields and click handlers to views in its layout, and can
 * later detach them. The constructor looks up each view by id and assigns it to the dialog's
 * field. Three of the four clickable views also become fields; the close view gets only a
 * listener. unbind reverses this: it clears the dialog's fields and removes every listener. A
 * second call to unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife.bind(this) in the dialog's constructor runs this binding against the dialog's
 * content, so the fields are set before the constructor reads them.
 */
public class PremiumPatternsDialog_ViewBinding implements Unbinder {
    private PremiumPatternsDialog target;

    /**
     * Kept separately from the dialog's fields so that unbind can remove the listeners even after
     * those fields are cleared.
     */
    private View subscriptionBtnView;
    private View annualPremiumBtnView;
    private View buyDiscountBtnView;
    private View closeBtnView;

    public PremiumPatternsDialog_ViewBinding(PremiumPatternsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that includes this description if the
        // id is missing from the layout, so a layout change fails at bind time instead of causing
        // a later null dereference.
        view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
        // castView fails the same way if the view found under this id is not a ViewGroup.
        target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
        subscriptionBtnView = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself on a later
        // pass of the main thread, so a quick double tap sends only one PurchaseEvent.
        subscriptionBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subscriptionButtonClick(v);
            }
        });
        target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
        // The lifetimePremiumBtn id feeds the field named annualPremiumBtn and its click handler.
        view = Utils.findRequiredView(source, R.id.lifetimePremiumBtn, "field 'annualPremiumBtn' and method 'annualPremiumButtonClick'");
        target.annualPremiumBtn = Utils.castView(view, R.id.lifetimePremiumBtn, "field 'annualPremiumBtn'", ViewGroup.class);
        annualPremiumBtnView = view;
        annualPremiumBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.annualPremiumButtonClick(v);
            }
        });
        target.oldAnnualPrice = Utils.findRequiredViewAsType(source, R.id.oldLifetimePremiumPrice, "field 'oldAnnualPrice'", TextView.class);
        target.newAnnualPrice = Utils.findRequiredViewAsType(source, R.id.newLifetimePremiumPrice, "field 'newAnnualPrice'", TextView.class);
        target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
        target.buyDiscountBtn = Utils.castView(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
        buyDiscountBtnView = view;
        buyDiscountBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onBuyDiscountClick takes no view, so the clicked view is not passed on.
                target.onBuyDiscountClick();
            }
        });
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.oldDiscountPrice = Utils.findRequiredViewAsType(source, R.id.oldDiscountPrice, "field 'oldDiscountPrice'", TextView.class);
        target.newDiscountPrice = Utils.findRequiredViewAsType(source, R.id.newDiscountPrice, "field 'newDiscountPrice'", TextView.class);
        // The close view has no field in the dialog; it is only found to attach the dismiss
        // handler.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeBtnView = view;
        closeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        PremiumPatternsDialog target = this.target;
        // Clearing target first makes a second unbind fail fast rather than reading fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subscriptionBtn = null;
        target.subscriptionPrice = null;
        target.annualPremiumBtn = null;
        target.oldAnnualPrice = null;
        target.newAnnualPrice = null;
        target.premiumDiscountRoot = null;
        target.buyDiscountBtn = null;
        target.timer = null;
        target.buttonTitle = null;
        target.oldDiscountPrice = null;
        target.newDiscountPrice = null;

        // Removing each listener drops its reference to the dialog, so the views no longer hold
        // it.
        subscriptionBtnView.setOnClickListener(null);
        subscriptionBtnView = null;
        annualPremiumBtnView.setOnClickListener(null);
        annualPremiumBtnView = null;
        buyDiscountBtnView.setOnClickListener(null);
        buyDiscountBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
