/*
 * Wires UnlockEventForGemsDialog's message field and its two click handlers to the layout, and
 * removes them on unbind. The exit view triggers onUnlockClick and the no view triggers onNoClick,
 * both through debouncing listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class UnlockEventForGemsDialog_ViewBinding implements Unbinder {
    private UnlockEventForGemsDialog target;

    private View exitView;

    private View noView;

    public UnlockEventForGemsDialog_ViewBinding(final UnlockEventForGemsDialog target, View source) {
        this.target = target;

        View view;
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        // The view with the id exit confirms the unlock; only the method is named, so no dialog
        // field keeps this view.
        view = Utils.findRequiredView(source, R.id.exit, "method 'onUnlockClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUnlockClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoClick();
            }
        });
    }

    @Override
    public void unbind() {
        UnlockEventForGemsDialog target = this.target;
        // A second unbind throws IllegalStateException, because target is set to null right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.message = null;

        // Detaching the listeners stops both stored views from referencing the dialog.
        exitView.setOnClickListener(null);
        exitView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
