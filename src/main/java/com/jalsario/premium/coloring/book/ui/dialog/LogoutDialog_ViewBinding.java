/*
 * Hooks the logout dialog's no and yes buttons to onNoClick and onYesClick. The dialog has no
 * bound view fields, so the binding keeps only the two buttons. unbind removes their listeners and
 * may be called only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogoutDialog_ViewBinding implements Unbinder {
    private LogoutDialog target;

    private View view2131361962;

    private View view2131361973;

    public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
        this.target = target;

        View view;
        // Throws, with this text in the message, if the layout lacks the no button.
        view = Utils.findRequiredView(source, R.id.noButton, "method 'onNoClick'");
        view2131361962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesClick'");
        view2131361973 = view;
        // Debouncing drops repeat taps that arrive too close together, which keeps a quick double
        // tap on yes from reaching the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYesClick();
            }
        });
    }

    @Override
    public void unbind() {
        LogoutDialog target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only the listeners are cleared, because the dialog has no view fields to null.
        view2131361962.setOnClickListener(null);
        view2131361962 = null;
        view2131361973.setOnClickListener(null);
        view2131361973 = null;
    }
}
