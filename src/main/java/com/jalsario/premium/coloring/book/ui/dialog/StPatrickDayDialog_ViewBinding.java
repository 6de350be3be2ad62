/*
 * Binds StPatrickDayDialog's six text views by id and connects the buy and close views to
 * onBuyClick and onCloseClick through debounced click listeners. All lookups are required, so a
 * layout missing any of these ids throws while the binding is built. unbind may run once: it nulls
 * the text fields and detaches both listeners, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StPatrickDayDialog_ViewBinding implements Unbinder {
    private StPatrickDayDialog target;

    /**
     * viewSource holds the buy view and viewSource1 the close view, kept only so unbind can remove
     * their listeners.
     */
    private View viewSource;
    private View viewSource1;

    public StPatrickDayDialog_ViewBinding(final StPatrickDayDialog target, View source) {
        this.target = target;

        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
        target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
        // The ids buy_premium_title and buyLabel feed the fields buttonTitle and buttonFooter, so
        // renaming either side must keep this mapping.
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
        target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
        // The listener calls the package-private onBuyClick directly, which works because this
        // class is in the same package as the dialog.
        View view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
        viewSource = view;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClick();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        viewSource1 = view1;
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        StPatrickDayDialog target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPrice = null;
        target.newPrice = null;
        target.timer = null;
        target.discountPercent = null;
        target.buttonTitle = null;
        target.buttonFooter = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
