/*
 * Fills the eight bound view fields of a TasksViewHolder from the item view and clears them again
 * on unbind. It attaches no click listeners, so unbind only nulls fields.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class TasksViewHolder_ViewBinding implements Unbinder {
  private TasksViewHolder target;

  /**
   * Each lookup throws if its id is missing or its view has another class, so the layout must
   * contain all eight ids.
   */
  public TasksViewHolder_ViewBinding(TasksViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.background, "field 'root'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goal = Utils.findRequiredViewAsType(source, R.id.goal, "field 'goal'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.detailsBtn = Utils.findRequiredViewAsType(source, R.id.detailsBtn, "field 'detailsBtn'", TextView.class);
    target.getBtn = Utils.findRequiredViewAsType(source, R.id.get, "field 'getBtn'", TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    TasksViewHolder target = this.target;
    // A second call throws because target was cleared on the first. After unbind the holder's view
    // fields are null, and bindTask would fail on them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.title = null;
    target.goal = null;
    target.progressBar = null;
    target.detailsBtn = null;
    target.getBtn = null;
    target.openBtn = null;
  }
}
