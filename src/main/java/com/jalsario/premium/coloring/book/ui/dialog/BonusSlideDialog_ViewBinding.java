/*
 * Binds the dialog's required root view and nulls it again on unbind.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class BonusSlideDialog_ViewBinding implements Unbinder {
  private BonusSlideDialog target;

  public BonusSlideDialog_ViewBinding(BonusSlideDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    BonusSlideDialog target = this.target;
    // A second unbind throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
