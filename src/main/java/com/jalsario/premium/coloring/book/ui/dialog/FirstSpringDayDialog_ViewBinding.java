/*
 * Connects a FirstSpringDayDialog to its inflated layout. Six TextViews are looked up by id and
 * assigned to the dialog's price, timer, discount and button-label fields. The buyBtn is then
 * routed to onBuyClick and the close view to onCloseClick through debounced click listeners.
 * unbind reverses every assignment, detaches both listeners and refuses to run twice.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstSpringDayDialog_ViewBinding implements Unbinder {
  private FirstSpringDayDialog target;

  /**
   * The buttons are remembered only for unbind, because their listeners must be removed from the
   * same views.
   */
  private View buyButton;

  private View closeButton;

  public FirstSpringDayDialog_ViewBinding(final FirstSpringDayDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view is not a
    // TextView. The dialog's constructor relies on all six fields being non-null once binding
    // returns.
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyButton = view;
    // Debouncing filters out rapid repeat taps, so one burst of taps on buy posts a single
    // purchase request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirstSpringDayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.oldPrice = null;
    target.newPrice = null;
    target.timer = null;
    target.discountPercent = null;
    target.buttonTitle = null;
    target.buttonFooter = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the dialog.
    buyButton.setOnClickListener(null);
    buyButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
