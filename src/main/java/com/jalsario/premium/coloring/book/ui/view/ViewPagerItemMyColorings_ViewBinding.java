/*
 * Connects a ViewPagerItemMyColorings to its inflated views, filling its four bound fields and
 * sending debounced plus-button clicks to onPlusClick; unbind clears the fields and removes the
 * listener.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPagerItemMyColorings_ViewBinding implements Unbinder {
  private ViewPagerItemMyColorings target;

  private View plusButtonView;

  public ViewPagerItemMyColorings_ViewBinding(ViewPagerItemMyColorings target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    // One lookup serves both the plusButton field and the click method, so a missing id fails with
    // a message that names both.
    view = Utils.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'onPlusClick'");
    target.plusButton = view;
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusClick();
      }
    });
    target.noColoringsContainer = Utils.findRequiredView(source, R.id.noColoringsContainer, "field 'noColoringsContainer'");
  }

  @Override
  public void unbind() {
    ViewPagerItemMyColorings target = this.target;
    // A second unbind throws because target is already null. After the first one, the page's bound
    // fields are null, which its detach handler checks for.
    if (target == null) throw new IllegalStateException();
    this.target = null;

    target.recyclerView = null;
    target.topImage = null;
    target.plusButton = null;
    target.noColoringsContainer = null;

    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
  }
}
