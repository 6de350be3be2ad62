/*
 * Connects DialogNewAchievement's background, title and icon fields to their views and routes
 * clicks on the ok view to onOkClick through a debouncing listener. unbind releases them, and
 * calling it twice throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogNewAchievement_ViewBinding implements Unbinder {
    private DialogNewAchievement target;

    private View okView;

    public DialogNewAchievement_ViewBinding(final DialogNewAchievement target, View source) {
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.newAchievementsBg, "field 'background'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.newAchievementText, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.newAchievementIcon, "field 'icon'", ImageView.class);
        // Only the click handler needs the ok view, so this object keeps it instead of the dialog,
        // which lets unbind detach the listener.
        okView = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogNewAchievement target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.title = null;
        target.icon = null;

        // Removing the listener drops the view's reference to this binding, and through it the
        // reference to the dialog.
        okView.setOnClickListener(null);
        okView = null;
    }
}
