/*
 * Attaches a click listener to the root view of a DialogAdLoading layout that forwards to its
 * empty handler, and removes the listener on unbind.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogAdLoading_ViewBinding implements Unbinder {
  private DialogAdLoading target;

  private View view;

  public DialogAdLoading_ViewBinding(DialogAdLoading target, View source) {
    this.target = target;

    // The root id is required; binding throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.root, "method 'onAcceptClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAdLoading target = this.target;
    // unbind can run only once; a null target marks a binding already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
