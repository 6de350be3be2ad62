/*
 * Binds StoryCompletedDialog's badge image and routes both the eventOk and eventClose views to
 * onCloseClick, so either one dismisses the dialog. Both listeners are debounced and kept in
 * fields so unbind, which may run only once, can detach them.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoryCompletedDialog_ViewBinding implements Unbinder {
    private StoryCompletedDialog target;

    private View viewSource;
    private View viewSource1;

    public StoryCompletedDialog_ViewBinding(final StoryCompletedDialog target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.eventBadge, "field 'icon'", ImageView.class);
        // Two separate views share one handler, and each needs its own listener field so unbind
        // can clear both.
        View view = Utils.findRequiredView(source, R.id.eventOk, "method 'onCloseClick'");
        viewSource = view;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.eventClose, "method 'onCloseClick'");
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
        StoryCompletedDialog target = this.target;
        // A second unbind throws here because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
