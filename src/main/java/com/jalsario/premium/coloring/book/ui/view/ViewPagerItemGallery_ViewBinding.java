/*
 * Assigns the gallery page's four bound fields from views found by id in the source view and fails
 * if any of them is missing. unbind clears those fields and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class ViewPagerItemGallery_ViewBinding implements Unbinder {
  private ViewPagerItemGallery target;

  public ViewPagerItemGallery_ViewBinding(ViewPagerItemGallery target, View source) {
    this.target = target;

    // The typed lookup also checks that the view found has the expected class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.noColoringsContainer = Utils.findRequiredView(source, R.id.noColoringsContainer, "field 'noColoringsContainer'");
  }

  @Override
  public void unbind() {
    ViewPagerItemGallery target = this.target;
    // Because the first call nulls target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingBar = null;
    target.topImage = null;
    target.noColoringsContainer = null;
  }
}
