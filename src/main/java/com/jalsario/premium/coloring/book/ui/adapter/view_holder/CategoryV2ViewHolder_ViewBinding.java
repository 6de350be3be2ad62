/*
 * Assigns the image, selectedFrame and title views found by id to a CategoryV2ViewHolder, and
 * unbind clears them. Each lookup throws if the id is missing or the view class does not match the
 * field type.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class CategoryV2ViewHolder_ViewBinding implements Unbinder {
  private CategoryV2ViewHolder target;

  public CategoryV2ViewHolder_ViewBinding(CategoryV2ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.selectedFrame = Utils.findRequiredViewAsType(source, R.id.selectedFrame, "field 'selectedFrame'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryV2ViewHolder target = this.target;
    // Because target is nulled first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.selectedFrame = null;
    target.title = null;
  }
}
