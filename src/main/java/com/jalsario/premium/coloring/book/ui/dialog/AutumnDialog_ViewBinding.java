/*
 * Binds the autumn offer dialog's six text views by id and attaches debounced click listeners to
 * the buy and close buttons, which call onBuyClick and onCloseClick. unbind clears those fields
 * and listeners and throws if it runs a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutumnDialog_ViewBinding implements Unbinder {
    private AutumnDialog target;

    /**
     * The buttons are kept only so unbind can detach their listeners; the dialog has no fields for
     * them.
     */
    private View buyButtonView;

    private View closeView;

    public AutumnDialog_ViewBinding(final AutumnDialog target, View source) {
        this.target = target;

        View view;
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
        // Only the click listener needs this view, so it is neither cast nor stored on the dialog.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        buyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps closes the dialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
    }

    /**
     * Nulls the six text fields, then removes both button listeners so they stop holding the
     * dialog.
     */
    public void unbind() {
        AutumnDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;
        target.buttonTitle = null;
        target.buttonFooter = null;
        buyButtonView.setOnClickListener((View.OnClickListener) null);
        buyButtonView = null;
        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
    }
}
