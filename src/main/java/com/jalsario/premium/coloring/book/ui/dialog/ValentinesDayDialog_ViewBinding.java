/*
 * Binds ValentinesDayDialog's seven text views and its buy and close handlers by id, and undoes
 * the bindings on unbind. The buy and close views are not dialog fields. This class keeps them
 * only so that unbind can detach their debouncing listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class ValentinesDayDialog_ViewBinding implements Unbinder {
    private ValentinesDayDialog target;

    private View buyBtnView;

    private View closeView;

    public ValentinesDayDialog_ViewBinding(final ValentinesDayDialog target, View source) {
        this.target = target;

        View view;
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
        // The field is discountText but the id is discount; the quoted name appears only in the
        // exception message when the lookup fails.
        target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
        // Any click on the buy view calls onBuyClick, which posts the discounted purchase.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        buyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        ValentinesDayDialog target = this.target;
        // Throws when unbind runs a second time, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;
        target.discountText = null;
        target.buttonTitle = null;
        target.buttonFooter = null;

        // With their listeners removed, the buy and close views no longer hold a reference to the
        // dialog.
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
