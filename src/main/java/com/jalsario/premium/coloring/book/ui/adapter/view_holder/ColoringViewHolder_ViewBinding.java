/*
 * Fills and clears the one view field of ColoringViewHolder: ButterKnife.bind creates this object,
 * which looks previewView up by id and casts it, failing at bind time if the layout lacks it.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public class ColoringViewHolder_ViewBinding implements Unbinder {
  private ColoringViewHolder target;

  @UiThread
  public ColoringViewHolder_ViewBinding(ColoringViewHolder target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColoringViewHolder target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
  }
}
