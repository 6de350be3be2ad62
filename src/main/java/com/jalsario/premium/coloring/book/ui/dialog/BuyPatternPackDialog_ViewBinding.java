/*
 * Finds BuyPatternPackDialog's views in its layout and routes clicks on the close view to
 * onCloseClick through a debouncing listener. The buy button gets only a field here, because the
 * dialog attaches its listener itself according to the pricing mode. unbind clears the fields and
 * the close listener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyPatternPackDialog_ViewBinding implements Unbinder {
  private BuyPatternPackDialog target;

  private View closeView;

  public BuyPatternPackDialog_ViewBinding(BuyPatternPackDialog target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.patternName = Utils.findRequiredViewAsType(source, R.id.patternName, "field 'patternName'", TextView.class);
    target.patternPrice = Utils.findRequiredViewAsType(source, R.id.patternPrice, "field 'patternPrice'", TextView.class);
    target.buyPattern = Utils.findRequiredViewAsType(source, R.id.buyPattern, "field 'buyPattern'", TextView.class);
    target.priceGems = Utils.findRequiredViewAsType(source, R.id.priceGems, "field 'priceGems'", TextView.class);
    // Bound as a plain View; its click listener is attached later, in the dialog's constructor.
    target.buyButton = Utils.findRequiredView(source, R.id.buyButton, "field 'buyButton'");
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuyPatternPackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so a second unbind throws instead of running twice.
    this.target = null;

    target.background = null;
    target.patternName = null;
    target.patternPrice = null;
    target.buyPattern = null;
    target.priceGems = null;
    target.buyButton = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
