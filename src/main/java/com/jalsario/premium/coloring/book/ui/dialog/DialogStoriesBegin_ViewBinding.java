/*
 * Binds the DialogStoriesBegin views: it assigns the close button and the two text lines to the
 * dialog's fields and sends clicks on close and begin to onCloseClick and onBeginClick. unbind
 * clears those fields and both listeners, and it may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogStoriesBegin_ViewBinding implements Unbinder {
  private DialogStoriesBegin target;

  private View closeButtonView;

  private View beginButtonView;

  public DialogStoriesBegin_ViewBinding(DialogStoriesBegin target) {
    // Uses the dialog window's decor view as the search root, so the content must already be set,
    // as the dialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DialogStoriesBegin_ViewBinding(final DialogStoriesBegin target, View source) {
    this.target = target;

    View view;
    // Close is both a field and a click target; the single lookup is cast to ImageView and also
    // gets the debounced listener.
    view = Utils.findRequiredView(source, R.id.beginStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'");
    target.closeBtn = Utils.castView(view, R.id.beginStoryCloseBtn, "field 'closeBtn'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.storyLine1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.storyLine2, "field 'line2'", TextView.class);
    // Begin has no field on the dialog, so this private reference is the only one unbind can use
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.beginBtn, "method 'onBeginClick'");
    beginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogStoriesBegin target = this.target;
    // Repeated unbind calls throw instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.line1 = null;
    target.line2 = null;

    // Removing the listeners drops their hold on the dialog before the references are cleared.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    beginButtonView.setOnClickListener(null);
    beginButtonView = null;
  }
}
