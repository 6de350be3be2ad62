/*
 * Assigns and clears the text field of a ViewPagerItemPremium; the one-argument constructor
 * searches the page itself for the view.
 */
package com.jalsario.premium.coloring.book.ui.viewpager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class ViewPagerItemPremium_ViewBinding implements Unbinder {
  private ViewPagerItemPremium target;

  public ViewPagerItemPremium_ViewBinding(ViewPagerItemPremium target) {
    this(target, target);
  }

  public ViewPagerItemPremium_ViewBinding(ViewPagerItemPremium target, View source) {
    this.target = target;

    // Throws if source holds no TextView with id text, instead of leaving the field null.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewPagerItemPremium target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
