/*
 * Binds DialogEventKeysStats: finds the keys text and the key image by id and wires the OK button
 * to onOkClick through a debouncing listener. unbind clears both the fields and the listener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogEventKeysStats_ViewBinding implements Unbinder {
    private DialogEventKeysStats target;

    private View okView;

    public DialogEventKeysStats_ViewBinding(final DialogEventKeysStats target, View source) {
        this.target = target;

        View view;
        target.keys = Utils.findRequiredViewAsType(source, R.id.keys, "field 'keys'", TextView.class);
        target.keyImage = Utils.findRequiredViewAsType(source, R.id.keyImage, "field 'keyImage'", ImageView.class);
        // The OK button has no field on the dialog; okView keeps it so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogEventKeysStats target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keys = null;
        target.keyImage = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
