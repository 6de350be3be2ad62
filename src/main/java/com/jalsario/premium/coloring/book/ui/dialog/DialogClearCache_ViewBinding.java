/*
 * Wires the clear and no buttons of a DialogClearCache layout to onClearCacheClick and onNoClick.
 * It binds no fields, so unbind only removes the two listeners.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogClearCache_ViewBinding implements Unbinder {
  private DialogClearCache target;

  private View clearBtnView;

  private View noBtnView;

  public DialogClearCache_ViewBinding(DialogClearCache target, View source) {
    this.target = target;

    View view;
    // Both ids are required; binding throws if either is missing from the layout.
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'onClearCacheClick'");
    clearBtnView = view;
    // Debounced, so a quick double tap on clear does not run the confirm listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onNoClick'");
    noBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogClearCache target = this.target;
    // The null target marks a binding already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    noBtnView.setOnClickListener(null);
    noBtnView = null;
  }
}
