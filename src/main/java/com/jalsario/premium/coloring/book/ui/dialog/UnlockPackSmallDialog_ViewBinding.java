/*
 * Wires UnlockPackSmallDialog's message field and its two click handlers to the layout, and
 * removes them on unbind. The exit view calls onUnlockClick and the no view calls onNoClick, each
 * through a debouncing listener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class UnlockPackSmallDialog_ViewBinding implements Unbinder {
    private UnlockPackSmallDialog target;

    private View exitView;

    private View noView;

    public UnlockPackSmallDialog_ViewBinding(final UnlockPackSmallDialog target, View source) {
        this.target = target;

        View view;
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        // The exit id leads to the unlock action; since only the method is named, the view is
        // stored only in this class.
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
        UnlockPackSmallDialog target = this.target;
        // A second unbind throws, because target is nulled right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;this.target = null;

        target.message = null;

        // Removing the listeners lets both views drop their reference to the dialog.
        exitView.setOnClickListener(null);
        exitView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
