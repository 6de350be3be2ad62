/*
 * Binds BonusGemsView's gemsTextView by id from a source view and clears the field again on
 * unbind.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class BonusGemsView_ViewBinding implements Unbinder {
  private BonusGemsView target;

  public BonusGemsView_ViewBinding(BonusGemsView target) {
    this(target, target);
  }

  public BonusGemsView_ViewBinding(BonusGemsView target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or it is not a TextView, so the inflated
    // layout must supply it.
    target.gemsTextView = Utils.findRequiredViewAsType(source, R.id.gemsTextView, "field 'gemsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusGemsView target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemsTextView = null;
  }
}
