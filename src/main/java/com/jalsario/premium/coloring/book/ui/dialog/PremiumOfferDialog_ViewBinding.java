/*
 * Wires PremiumOfferDialog to its layout. It binds newPrice and routes debounced clicks on close
 * to onCloseClick and on buyBtn to onBuyClick. unbind nulls newPrice, detaches both listeners and
 * throws if it is called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PremiumOfferDialog_ViewBinding implements Unbinder {
  private PremiumOfferDialog target;

  private View closeView;

  private View buyBtnView;

  public PremiumOfferDialog_ViewBinding(final PremiumOfferDialog target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so the dialog's newPrice.setText call in its constructor can rely on
    // a bound TextView.
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The debouncing listener keeps a quick double tap from posting two purchase events.
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumOfferDialog target = this.target;
    // The null check makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPrice = null;

    // Both listeners are removed so the views no longer point back to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
