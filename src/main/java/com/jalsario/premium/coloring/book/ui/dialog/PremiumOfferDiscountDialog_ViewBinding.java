/*
 * Wires PremiumOfferDiscountDialog to its layout. It binds the five TextViews the dialog fills in
 * its constructor: oldPrice, newPrice, timer, discountPercent and discountText. It also routes
 * debounced clicks on buyBtn to onBuyClick and on close to onCloseClick. unbind nulls those five
 * fields and detaches both listeners. A second unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PremiumOfferDiscountDialog_ViewBinding implements Unbinder {
  private PremiumOfferDiscountDialog target;

  private View buyBtnView;

  private View closeView;

  public PremiumOfferDiscountDialog_ViewBinding(final PremiumOfferDiscountDialog target,
      View source) {
    this.target = target;

    View view;
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    // The dialog's timer task writes to this field every second, so the lookup has to succeed
    // before the first tick runs.
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
    // The layout id discount fills the field discountText, which the dialog shrinks to 90% of its
    // size.
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyBtnView = view;
    // Debouncing keeps a fast double tap from posting two purchase events for the discounted SKU.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumOfferDiscountDialog target = this.target;
    // Once target is null, any further unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPrice = null;
    target.newPrice = null;
    // Clearing timer does not stop the dialog's countdown, which is stopped by the dialog's own
    // release paths.
    target.timer = null;
    target.discountPercent = null;
    target.discountText = null;

    // Both listeners are removed so the views no longer point back to the dialog.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
