/*
 * Binds the title and text views of a DialogEventInfo and sends continue button clicks to
 * onContinueClick; unbind nulls those fields and removes the listener, once only.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogEventInfo_ViewBinding implements Unbinder {
  private DialogEventInfo target;

  private View continueBtnView;

  public DialogEventInfo_ViewBinding(DialogEventInfo target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The continue button is needed only for its click, so the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'onContinueClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogEventInfo target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;

    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
