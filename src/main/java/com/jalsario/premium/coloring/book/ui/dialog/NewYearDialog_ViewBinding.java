/*
 * Connects a NewYearDialog to its inflated layout. The constructor looks up seven required
 * TextViews under the source view and stores each in the matching field of the dialog. It then
 * attaches debounced click listeners that forward taps on the buy button to onBuyClick and taps on
 * the close control to onCloseClick. unbind undoes all of this exactly once: it nulls the dialog's
 * view fields and detaches both listeners. The binding keeps the dialog and the two clickable
 * views so that unbind can still reach them.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class NewYearDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null here also marks the binding as already released.
   */
  private NewYearDialog target;

  /**
   * Kept only so unbind can remove the listener that was set on this view.
   */
  private View buyBtnView;

  private View closeView;

  public NewYearDialog_ViewBinding(final NewYearDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time instead of as a later null.
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'discountPercent'", TextView.class);
    // The layout id discount fills the field discountText, so the id and the field name differ
    // here.
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountText'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyBtnView = view;
    // The debouncing listener stops a rapid double tap from reaching onBuyClick twice.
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
    NewYearDialog target = this.target;
    // A second call finds target null and throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPrice = null;
    target.newPrice = null;
    target.timer = null;
    target.discountPercent = null;
    target.discountText = null;
    target.buttonTitle = null;
    target.buttonFooter = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, which is
    // captured as a final parameter.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
