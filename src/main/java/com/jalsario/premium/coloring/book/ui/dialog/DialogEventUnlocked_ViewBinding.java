/*
 * Binds DialogEventUnlocked: looks up root, background and title by id and assigns them to the
 * dialog. It wires close to onCloseClick and goBtn to onGoClick through debouncing listeners.
 * unbind clears those fields and listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogEventUnlocked_ViewBinding implements Unbinder {
    private DialogEventUnlocked target;

    /**
     * Kept only so unbind can detach their listeners; neither button has a field on the dialog.
     */
    private View closeView;
    private View goView;

    public DialogEventUnlocked_ViewBinding(final DialogEventUnlocked target, View source) {
        this.target = target;

        View view;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Required lookups make binding fail if the layout lacks these ids.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.goBtn, "method 'onGoClick'");
        goView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogEventUnlocked target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.background = null;
        target.title = null;

        closeView.setOnClickListener(null);
        closeView = null;
        goView.setOnClickListener(null);
        goView = null;
    }
}
