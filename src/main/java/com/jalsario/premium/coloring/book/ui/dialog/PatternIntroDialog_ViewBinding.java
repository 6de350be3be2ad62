/*
 * Wires PatternIntroDialog to its layout. It binds message and result and attaches debounced
 * listeners to two controls, close and ok, and both call onCloseClick. unbind nulls the two text
 * fields, detaches both listeners and throws if it is called twice.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PatternIntroDialog_ViewBinding implements Unbinder {
  private PatternIntroDialog target;

  private View closeView;

  private View okView;

  public PatternIntroDialog_ViewBinding(final PatternIntroDialog target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Both text lookups are required, so a missing id or a view that is not a TextView fails at
    // bind time.
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The ok control also routes to onCloseClick, so pressing either control only dismisses the
    // dialog.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onCloseClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PatternIntroDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding already counts as released while the fields are
    // being nulled.
    this.target = null;

    target.message = null;
    target.result = null;

    // Both listeners are removed, because each one holds the dialog through the captured target.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
