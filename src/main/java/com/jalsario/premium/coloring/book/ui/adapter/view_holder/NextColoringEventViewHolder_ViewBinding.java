/*
 * Finds the timer text view by id and assigns it to NextColoringEventViewHolder, then clears it in
 * unbind. A missing id, or a view that is not a TextView, fails when the binding is created.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class NextColoringEventViewHolder_ViewBinding implements Unbinder {
  private NextColoringEventViewHolder target;

  public NextColoringEventViewHolder_ViewBinding(NextColoringEventViewHolder target, View source) {
    this.target = target;

    target.timer = Utils.findRequiredViewAsType(source, R.id.nextEventTimer, "field 'timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NextColoringEventViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
  }
}
