/*
 * Looks up the image, selectedFrame and title views of a CategorySeasonViewHolder by id and
 * assigns them to its fields, and unbind nulls them again. A lookup throws when the item layout
 * lacks one of these ids or the view has another class.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class CategorySeasonViewHolder_ViewBinding implements Unbinder {
  private CategorySeasonViewHolder target;

  public CategorySeasonViewHolder_ViewBinding(CategorySeasonViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.selectedFrame = Utils.findRequiredViewAsType(source, R.id.selectedFrame, "field 'selectedFrame'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySeasonViewHolder target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.selectedFrame = null;
    target.title = null;
  }
}
