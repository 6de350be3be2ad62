/*
 * Binds DialogNewStoryAvailable's close button, background and two text lines to their views. It
 * routes clicks on the close and begin views to onCloseClick and onBeginClick through debouncing
 * listeners. unbind clears the fields and both listeners, and throws if called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogNewStoryAvailable_ViewBinding implements Unbinder {
    private DialogNewStoryAvailable target;

    private View closeView;
    private View beginView;

    public DialogNewStoryAvailable_ViewBinding(final DialogNewStoryAvailable target, View source) {
        this.target = target;

        // The close view is looked up once and serves both as the closeBtn field, after a
        // type-checked cast, and as the click target.
        View view = Utils.findRequiredView(source, R.id.beginStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'");
        target.closeBtn = Utils.castView(view, R.id.beginStoryCloseBtn, "field 'closeBtn'", ImageView.class);
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.storyLine1, "field 'line1'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.storyLine2, "field 'line2'", TextView.class);
        // The begin view has no field on the dialog, so only this object keeps it, for unbind to
        // detach later.
        beginView = Utils.findRequiredView(source, R.id.beginBtn, "method 'onBeginClick'");
        beginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeginClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogNewStoryAvailable target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.storyBg = null;
        target.line1 = null;
        target.line2 = null;

        // Both click listeners are removed so the views no longer refer to the dialog after
        // unbind.
        closeView.setOnClickListener(null);
        closeView = null;
        beginView.setOnClickListener(null);
        beginView = null;
    }
}
