/*
 * Looks up the twelve views that PatternViewV3 uses, by id from a source view, and stores them in
 * the view's package-private fields; unbind nulls all of them again. The constructor runs every
 * lookup at once, so a layout without any one of these ids fails immediately. Before bind can find
 * its children, this binding must exist.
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

@SuppressWarnings("UnnecessaryLocalVariable")
public class PatternViewV3_ViewBinding implements Unbinder {
  private PatternViewV3 target;

  /**
   * Each typed lookup throws if the id is missing or the view is not of the requested class; the
   * string names the field in that error message.
   */
  public PatternViewV3_ViewBinding(PatternViewV3 target, View source) {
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
    // This one is looked up as a plain View, so any view type with this id is accepted.
    target.patternPriceContainer = Utils.findRequiredView(source, R.id.patternPriceContainer, "field 'patternPriceContainer'");
    target.patternPriceText = Utils.findRequiredViewAsType(source, R.id.patternPriceText, "field 'patternPriceText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The member is copied to a local and nulled first, so a second unbind hits the check and
    // throws.
    PatternViewV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a PatternViewV3.bind call would fail on its first field access, so unbinding has
    // to come after the last bind.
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
    target.patternPriceContainer = null;
    target.patternPriceText = null;
  }
}
