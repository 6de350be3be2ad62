/*
 * Connects DialogNewAchievementTask's four view fields to their ids in the source view. It sends
 * clicks on the ok view to onOkClick through a debouncing listener that ignores rapid repeat
 * clicks. unbind clears the fields and the listener, and throws IllegalStateException if called
 * again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogNewAchievementTask_ViewBinding implements Unbinder {
    private DialogNewAchievementTask target;

    private View okView;

    public DialogNewAchievementTask_ViewBinding(final DialogNewAchievementTask target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or
        // belongs to a view of another type, so the layout must contain all four views.
        target.background = Utils.findRequiredViewAsType(source, R.id.newAchievementsBg, "field 'background'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.newAchievementText, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.newAchievementDescription, "field 'description'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.newAchievementIcon, "field 'icon'", ImageView.class);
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
        DialogNewAchievementTask target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a later call hits the check above.
        this.target = null;

        target.background = null;
        target.title = null;
        target.description = null;
        target.icon = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
