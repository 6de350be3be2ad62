/*
 * Wires a DialogUnlockForGems to its layout. gemsPriceText is looked up by id and assigned to the
 * dialog. The unlockBtn is routed to onContinueClick and the closeBtn to onCloseClick, both
 * through debounced listeners. unbind clears the field and both listeners, and it throws if the
 * binding was already cleared.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogUnlockForGems_ViewBinding implements Unbinder {
  private DialogUnlockForGems target;

  /**
   * Both button references are kept only so that unbind can remove their listeners from the same
   * views.
   */
  private View unlockButton;

  private View closeButton;

  public DialogUnlockForGems_ViewBinding(final DialogUnlockForGems target, View source) {
    this.target = target;

    View view;
    target.gemsPriceText = Utils.findRequiredViewAsType(source, R.id.gemsPriceText, "field 'gemsPriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unlockBtn, "method 'onContinueClick'");
    unlockButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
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
    DialogUnlockForGems target = this.target;
    // The target is nulled before anything is cleared, so any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemsPriceText = null;

    unlockButton.setOnClickListener(null);
    unlockButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
