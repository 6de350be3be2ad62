/*
 * Assigns a CollectionViewHolder's background and title views, and makes a click on the background
 * call onEventClick. unbind nulls both fields and detaches that listener. A lookup throws when an
 * id is missing or the view class does not match.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CollectionViewHolder_ViewBinding implements Unbinder {
  private CollectionViewHolder target;

  /**
   * A separate reference to the clickable view, needed because unbind nulls target.background
   * before it removes the listener.
   */
  private View backgroundView;

  public CollectionViewHolder_ViewBinding(final CollectionViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'onEventClick'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", ImageView.class);
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEventClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionViewHolder target = this.target;
    // A repeated unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.title = null;

    // Removing the listener drops the view's reference to the holder, which the anonymous listener
    // holds through the final target.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
