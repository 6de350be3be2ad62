/*
 * Binds ChristmasDialog's seven text views and attaches debounced click handlers to the buy and
 * close views, which have no fields of their own. A missing id, or a view that is not a TextView,
 * fails during construction. unbind clears the fields and detaches both listeners, and it may be
 * called only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChristmasDialog_ViewBinding implements Unbinder {
  private ChristmasDialog target;

  private View buyView;

  private View closeView;

  public ChristmasDialog_ViewBinding(ChristmasDialog target, View source) {
    this.target = target;

    View view;
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
    // The layout id discount fills the field discountText, so any layout change must keep that id.
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    // The buy view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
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
    ChristmasDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPrice = null;
    target.newPrice = null;
    target.timer = null;
    target.discountPercent = null;
    target.discountText = null;
    target.buttonTitle = null;
    target.buttonFooter = null;

    // Listeners are removed after the fields are cleared; the saved view references make this
    // possible even though the target no longer holds these views.
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
