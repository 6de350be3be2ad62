package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import p1.b_2;
import p1.d_2;

/**
 * Binds the exit and no buttons of ExitDialog; there are no bound fields to clear.
 */
public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View exitButton;

  private View noButton;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    view = d_2.e(source, R.ResourceIds.exit, "method 'onExitClick'");
    exitButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onExitClick();
      }
    });
    view = d_2.e(source, R.ResourceIds.no, "method 'onNoClick'");
    noButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExitDialog target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
