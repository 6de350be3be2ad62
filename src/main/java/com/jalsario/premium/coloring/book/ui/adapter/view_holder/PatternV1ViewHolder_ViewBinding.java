/*
 * Butter Knife binding for a pattern row. Its constructor finds the required patternBackground
 * view and sends its debounced clicks to the holder's onPatternClick. unbind clears that listener
 * and both references, and it may run only once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PatternV1ViewHolder_ViewBinding implements Unbinder {

  private PatternV1ViewHolder target;

  private View patternBackgroundView;

  @UiThread
  public PatternV1ViewHolder_ViewBinding(PatternV1ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the row layout has no view with this id, and the message names the onPatternClick
    // method.
    view = Utils.findRequiredView(source, R.id.patternBackground, "method 'onPatternClick'");
    patternBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatternClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    patternBackgroundView.setOnClickListener(null);
    patternBackgroundView = null;
  }
}
