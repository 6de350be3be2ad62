/*
 * Binds the widgets of one achievement row to the fields of an AchievementAdapter.ViewHolder by
 * resource id, and clears them again on unbind. The constructor fills all eight fields in one
 * pass. unbind nulls each of them and detaches the holder, so a second unbind finds no target and
 * throws.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class AchievementAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AchievementAdapter.ViewHolder target;

    /**
     * Every lookup here is required. The quoted description names the holder field, so a missing
     * or mistyped id in the row layout can be traced to that field.
     */
    public AchievementAdapter$ViewHolder_ViewBinding(AchievementAdapter.ViewHolder holder, View view) {
        this.target = holder;
        holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        holder.background = Utils.findRequiredViewAsType(view, R.id.background, "field 'background'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        holder.task = Utils.findRequiredViewAsType(view, R.id.task, "field 'task'", TextView.class);
        holder.reward = Utils.findRequiredViewAsType(view, R.id.reward, "field 'reward'", TextView.class);
        holder.getBtn = Utils.findRequiredViewAsType(view, R.id.get, "field 'getBtn'", TextView.class);
        holder.done = Utils.findRequiredViewAsType(view, R.id.done, "field 'done'", ImageView.class);
        holder.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is copied and this.target is cleared before the fields are nulled, so any
        // later unbind call hits the guard instead of clearing again.
        AchievementAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.background = null;
        target.title = null;
        target.task = null;
        target.reward = null;
        target.getBtn = null;
        target.done = null;
        target.progress = null;
    }
}
