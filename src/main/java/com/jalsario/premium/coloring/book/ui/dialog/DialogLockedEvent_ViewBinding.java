/*
 * Wires DialogLockedEvent's title, keys and keyImage fields to their views. It routes clicks on
 * the okBtn view to onOkClick through ButterKnife's debouncing listener, which ignores rapid
 * repeat clicks. unbind undoes both and can run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogLockedEvent_ViewBinding implements Unbinder {
    private DialogLockedEvent target;

    private View okView;

    public DialogLockedEvent_ViewBinding(final DialogLockedEvent target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.keys = Utils.findRequiredViewAsType(source, R.id.keys, "field 'keys'", TextView.class);
        target.keyImage = Utils.findRequiredViewAsType(source, R.id.keyImage, "field 'keyImage'", ImageView.class);
        // The OK view is kept here rather than on the dialog so that unbind can remove its click
        // listener.
        okView = Utils.findRequiredView(source, R.id.okBtn, "method 'onOkClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogLockedEvent target = this.target;
        // A second unbind finds target already null and throws, so the bindings are released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.keys = null;
        target.keyImage = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
