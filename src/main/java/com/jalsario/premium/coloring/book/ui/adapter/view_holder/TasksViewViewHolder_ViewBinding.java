/*
 * Fills the eleven bound view fields of a TasksViewViewHolder from the item view and nulls them on
 * unbind. The preview containers' click listeners are not touched here, because bindTask sets
 * them. A lookup throws if its id is missing or its view has the wrong class, so the item layout
 * must provide every id. The two lock views only need to be plain Views.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class TasksViewViewHolder_ViewBinding implements Unbinder {
  private TasksViewViewHolder target;

  public TasksViewViewHolder_ViewBinding(TasksViewViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detailsBtn = Utils.findRequiredViewAsType(source, R.id.detailsBtn, "field 'detailsBtn'", TextView.class);
    target.preview1 = Utils.findRequiredViewAsType(source, R.id.preview1, "field 'preview1'", ImageView.class);
    target.preview2 = Utils.findRequiredViewAsType(source, R.id.preview2, "field 'preview2'", ImageView.class);
    target.preview1Fg = Utils.findRequiredViewAsType(source, R.id.preview1Fg, "field 'preview1Fg'", ImageView.class);
    target.preview2Fg = Utils.findRequiredViewAsType(source, R.id.preview2Fg, "field 'preview2Fg'", ImageView.class);
    target.lock1 = Utils.findRequiredView(source, R.id.lock1, "field 'lock1'");
    target.lock2 = Utils.findRequiredView(source, R.id.lock2, "field 'lock2'");
    // The containers are requested as ViewGroup, so the layout must use a ViewGroup for them or
    // the lookup throws.
    target.preview1Container = Utils.findRequiredViewAsType(source, R.id.preview1Container, "field 'preview1Container'", ViewGroup.class);
    target.preview2Container = Utils.findRequiredViewAsType(source, R.id.preview2Container, "field 'preview2Container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TasksViewViewHolder target = this.target;
    // A second call throws. Afterwards the holder's fields are null, so bindTask must not run on
    // this holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.detailsBtn = null;
    target.preview1 = null;
    target.preview2 = null;
    target.preview1Fg = null;
    target.preview2Fg = null;
    target.lock1 = null;
    target.lock2 = null;
    target.preview1Container = null;
    target.preview2Container = null;
  }
}
