/*
 * Connects MothersDayDialog to its layout. Four text views are found and stored in the dialog's
 * fields, and the buy and close views get debounced click listeners that call onBuyClick and
 * onCloseClick. Both clickable views are kept for unbind, which clears the fields and listeners
 * and throws if called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MothersDayDialog_ViewBinding implements Unbinder {
    private MothersDayDialog target;

    private View view2131361840;

    private View view2131361844;

    public MothersDayDialog_ViewBinding(final MothersDayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        view2131361840 = view;
        // Debouncing drops taps that come too close together, which helps keep one double tap from
        // posting two PurchaseEvents.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        view2131361844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        MothersDayDialog target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;

        // Detaching the listeners stops the buy and close views from holding the dialog.
        view2131361840.setOnClickListener(null);
        view2131361840 = null;
        view2131361844.setOnClickListener(null);
        view2131361844 = null;
    }
}
