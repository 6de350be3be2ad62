/*
 * Connects an IndependenceDayDialog to its layout. Four required text views go into the dialog's
 * fields, and the buy and close views get debounced listeners that call onBuyClick and
 * onCloseClick. unbind clears the fields and both listeners on its first call and throws
 * IllegalStateException on any later call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class IndependenceDayDialog_ViewBinding implements Unbinder {
    private IndependenceDayDialog target;

    private View buyButtonView;

    private View closeButtonView;

    public IndependenceDayDialog_ViewBinding(final IndependenceDayDialog target, View source) {
        this.target = target;

        // Required lookups throw at bind time if an id is missing or the view is not a TextView,
        // naming the field in the message.
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);

        // These buttons have no dialog fields; the references exist so unbind can detach their
        // listeners, which capture the dialog.
        buyButtonView = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        buyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBuyClick();
            }
        });

        closeButtonView = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy, then null: on any later call the guard throws before touching views that are
        // already cleared.
        IndependenceDayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;

        // Removing the listeners drops the anonymous classes that reference the dialog, so a
        // surviving view no longer keeps it reachable.
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
