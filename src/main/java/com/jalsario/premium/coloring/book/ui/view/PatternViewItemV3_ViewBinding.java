/*
 * Wires a PatternViewItemV3's four view fields to the views with matching ids under a source view,
 * and nulls them in unbind. A layout missing any id fails in the constructor.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class PatternViewItemV3_ViewBinding implements Unbinder {
  private PatternViewItemV3 target;

  public PatternViewItemV3_ViewBinding(PatternViewItemV3 target, View source) {
    this.target = target;

    // Typed lookups throw when the id is absent or the view is not an ImageView; the string names
    // the field in that error.
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
    target.background = Utils.findRequiredView(source, R.id.patternBackground, "field 'background'");
    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", ImageView.class);
    target.premiumClick = Utils.findRequiredView(source, R.id.patternPremiumClick, "field 'premiumClick'");
  }

  @Override
  public void unbind() {
    PatternViewItemV3 target = this.target;
    // The member is nulled first, so repeating unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checked = null;
    target.background = null;
    target.patternView = null;
    target.premiumClick = null;
  }
}
