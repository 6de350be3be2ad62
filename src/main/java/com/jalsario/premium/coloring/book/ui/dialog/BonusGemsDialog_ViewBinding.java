/*
 * Wires BonusGemsDialog's annotated fields to views found in its layout, and clears them again on
 * unbind.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class BonusGemsDialog_ViewBinding implements Unbinder {
  private BonusGemsDialog target;

  public BonusGemsDialog_ViewBinding(BonusGemsDialog target, View source) {
    this.target = target;

    target.gemsTextView = Utils.findRequiredViewAsType(source, R.id.gemsTextView, "field 'gemsTextView'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // All four image lookups are required, so a missing id fails here; the list keeps their
    // declared order, which the dialog's index cycling walks through.
    target.animatedImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.animatedImage1, "field 'animatedImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.animatedImage2, "field 'animatedImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.animatedImage3, "field 'animatedImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.animatedImage4, "field 'animatedImages'", ImageView.class));
  }

  @Override
  public void unbind() {
    BonusGemsDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemsTextView = null;
    target.root = null;
    target.animatedImages = null;
  }
}
