/*
 * Connects a HalloweenDialog to its layout. Six required text views are stored into the dialog's
 * fields, and the buy and close views get debounced listeners that call onBuyClick and
 * onCloseClick. unbind clears those fields and listeners on its first call and throws on any later
 * call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class HalloweenDialog_ViewBinding implements Unbinder {
    private HalloweenDialog target;

    private View buyButtonView;

    private View closeButtonView;

    public HalloweenDialog_ViewBinding(final HalloweenDialog target, View source) {
        this.target = target;

        // Each required lookup throws at bind time if the id is missing or the view is not a
        // TextView, naming the field in the message.
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);

        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);

        // Buy and close have no dialog fields; these references exist only so unbind can remove
        // their listeners.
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
        // Local copy plus null check: the first call clears everything, and a second call throws
        // IllegalStateException rather than touching views that are already null.
        HalloweenDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;
        target.buttonTitle = null;
        target.buttonFooter = null;

        // Detaching the listeners drops the anonymous classes that capture the dialog, so a view
        // that outlives unbind does not keep the dialog alive.
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
