/*
 * Routes taps on the confirm and cancel views to ConfirmAppUpdateDialog's onExitClick and
 * onNoClick through debouncing listeners. The dialog has no bound fields, so only the two views
 * are kept for unbind.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmAppUpdateDialog_ViewBinding implements Unbinder {
  private ConfirmAppUpdateDialog target;

  private View confirmView;

  private View cancelView;

  public ConfirmAppUpdateDialog_ViewBinding(ConfirmAppUpdateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onExitClick'");
    confirmView = view;
    // The debouncing listener ignores taps that arrive before the next frame, so a double tap does
    // not reach the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onNoClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAppUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
