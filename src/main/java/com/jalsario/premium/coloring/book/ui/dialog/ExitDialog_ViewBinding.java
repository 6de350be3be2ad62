/*
 * Routes the exit and no buttons in an ExitDialog's layout to onExitClick and onNoClick through
 * debounced listeners. No view fields are assigned on the dialog. unbind detaches both listeners
 * and throws if it is called again after clearing.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View exitButton;

  private View noButton;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted method, if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
    noButton.setOnClickListener(null);
    noButton = null;
  }
}
