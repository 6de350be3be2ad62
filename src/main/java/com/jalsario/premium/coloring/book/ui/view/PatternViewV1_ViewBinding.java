/*
 * Binds PatternViewV1's ten view fields by id from a source view and clears them on unbind;
 * ButterKnife.bind in PatternViewV1.init finds this class by name.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PatternViewV1_ViewBinding implements Unbinder {
  private PatternViewV1 target;

  /**
   * Uses the view itself as the lookup source, which fits here because init inflates the layout
   * into the view.
   */
  public PatternViewV1_ViewBinding(PatternViewV1 target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so the
   * pattern item layout must contain all ten views with these types.
   */
  public PatternViewV1_ViewBinding(PatternViewV1 target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.priceRoot = Utils.findRequiredViewAsType(source, R.id.priceRoot, "field 'priceRoot'", ViewGroup.class);
    target.patternPrice = Utils.findRequiredViewAsType(source, R.id.patternPrice, "field 'patternPrice'", TextView.class);
    target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", LinearLayout.class);
    target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", LinearLayout.class);
    target.noPattern = Utils.findRequiredViewAsType(source, R.id.noPattern, "field 'noPattern'", ViewGroup.class);
    target.noPatternChecked = Utils.findRequiredViewAsType(source, R.id.noPatternChecked, "field 'noPatternChecked'", ImageView.class);
    target.noneText = Utils.findRequiredViewAsType(source, R.id.noneText, "field 'noneText'", TextView.class);
    target.patternRoot = Utils.findRequiredViewAsType(source, R.id.patternRoot, "field 'patternRoot'", ViewGroup.class);
    target.premiumCrown = Utils.findRequiredViewAsType(source, R.id.premiumCrown, "field 'premiumCrown'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatternViewV1 target = this.target;
    // Unbinding twice throws; after the first call every bound field of the target is null, so
    // setPatterns would fail when it touches them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.priceRoot = null;
    target.patternPrice = null;
    target.row1 = null;
    target.row2 = null;
    target.noPattern = null;
    target.noPatternChecked = null;
    target.noneText = null;
    target.patternRoot = null;
    target.premiumCrown = null;
  }
}
