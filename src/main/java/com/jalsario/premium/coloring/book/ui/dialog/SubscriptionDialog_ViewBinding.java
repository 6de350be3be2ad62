/*
 * Connects SubscriptionDialog's annotated fields and click handlers to views in its layout, and
 * clears them again on unbind. The constructor looks up each view by id and assigns it to the
 * dialog's package-private fields. It also attaches debouncing listeners that call onCloseClick
 * and onBuyClick. The two clickable views are kept here so that unbind can detach their listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class SubscriptionDialog_ViewBinding implements Unbinder {
    private SubscriptionDialog target;

    private View buyBtnView;

    private View closeView;

    public SubscriptionDialog_ViewBinding(final SubscriptionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing or the view has another type, so a mismatched layout fails at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'title'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'closeBtn' and method 'onCloseClick'");
        target.closeBtn = Utils.castView(view, R.id.close, "field 'closeBtn'", ImageView.class);
        closeView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onBuyClick'");
        target.buyBtn = Utils.castView(view, R.id.buyBtn, "field 'buyBtn'", ViewGroup.class);
        buyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBuyClick();
            }
        });
        target.buyBtnLoading = Utils.findRequiredViewAsType(source, R.id.buyBtnLoading, "field 'buyBtnLoading'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SubscriptionDialog target = this.target;
        // Clearing target right after the null check makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.title = null;
        target.buttonFooter = null;
        target.closeBtn = null;
        target.buyBtn = null;
        target.buyBtnLoading = null;

        // With its listener removed, the stored view no longer references the dialog after
        // unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
    }
}
