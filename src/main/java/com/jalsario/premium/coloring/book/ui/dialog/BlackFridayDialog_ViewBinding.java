/*
 * Binds the Black Friday dialog's seven text views by id and attaches debounced listeners that
 * route the buy and close buttons to onBuyClick and onCloseClick. unbind nulls those fields,
 * detaches both listeners, and throws if called twice.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlackFridayDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private BlackFridayDialog target;

    /**
     * The button views are stored here only for unbind; the dialog has no fields for them.
     */
    private View buyButtonView;

    private View closeView;

    public BlackFridayDialog_ViewBinding(final BlackFridayDialog target, View source) {
        this.target = target;

        View view;
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
        // This is the label whose text size the dialog shrinks by 10% after binding, so it must
        // exist in the layout.
        target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
        // If the id is missing, findRequiredView throws with the method name in its message.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        buyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBuyClick();
            }
        });
        // The close button is bound the same way and leads to dismiss through onCloseClick.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
    }

    /**
     * Clears the dialog's text fields, then removes both listeners so the views stop holding the
     * dialog.
     */
    public void unbind() {
        BlackFridayDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;
        target.discountText = null;
        target.buttonTitle = null;
        target.buttonFooter = null;
        buyButtonView.setOnClickListener((View.OnClickListener) null);
        buyButtonView = null;
        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
    }
}
