/*
 * Wires a PatternViewItemV1's four view fields to the views with matching ids under a source view,
 * and clears them again in unbind. All lookups run in the constructor, so a layout missing any id
 * fails at bind time rather than on first use.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class PatternViewItemV1_ViewBinding implements Unbinder {
  private PatternViewItemV1 target;

  /**
   * Each lookup throws if the id is missing, and the typed form also throws if the view found is
   * not an ImageView.
   */
  public PatternViewItemV1_ViewBinding(PatternViewItemV1 target, View source) {
    this.target = target;

    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
    target.background = Utils.findRequiredView(source, R.id.patternBackground, "field 'background'");
    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", ImageView.class);
    target.premiumClick = Utils.findRequiredView(source, R.id.patternPremiumClick, "field 'premiumClick'");
  }

  @Override
  public void unbind() {
    PatternViewItemV1 target = this.target;
    // The member is nulled before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checked = null;
    target.background = null;
    target.patternView = null;
    target.premiumClick = null;
  }
}
