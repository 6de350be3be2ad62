/*
 * Binds an EventCompletedDialog to its layout. The eventBadge image becomes the dialog's icon, and
 * both the eventOk and eventClose buttons call the same onCloseClick. unbind nulls the icon and
 * detaches both listeners, and it throws if it is called again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventCompletedDialog_ViewBinding implements Unbinder {
  private EventCompletedDialog target;

  private View okButton;

  private View closeButton;

  public EventCompletedDialog_ViewBinding(final EventCompletedDialog target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.eventBadge, "field 'icon'", ImageView.class);
    // The OK and close buttons share one handler, so either of them simply dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.eventOk, "method 'onCloseClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.eventClose, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local and the field is nulled first, which is how a repeated unbind
    // gets caught on the next line.
    EventCompletedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;

    okButton.setOnClickListener(null);
    okButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
