/*
 * Wires NoGemsEventDialog to its layout. The constructor binds previewView and routes debounced
 * clicks on ok to onOkClick and on closeBtn to onCloseClick. unbind nulls previewView and removes
 * both listeners. It may run only once, because the cleared target makes any later call throw.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class NoGemsEventDialog_ViewBinding implements Unbinder {
  private NoGemsEventDialog target;

  private View okView;

  private View closeBtnView;

  public NoGemsEventDialog_ViewBinding(final NoGemsEventDialog target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so it throws if previewView is missing from the layout or is not an
    // ImageView.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    // The layout id closeBtn maps to onCloseClick, which only dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoGemsEventDialog target = this.target;
    // target is cleared before the fields, so even while the rest of unbind runs, the binding
    // already counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;

    // Removing the listeners breaks the chain from the views back to the dialog.
    okView.setOnClickListener(null);
    okView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
