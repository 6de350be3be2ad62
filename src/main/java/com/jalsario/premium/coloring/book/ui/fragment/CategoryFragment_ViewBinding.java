/*
 * Binds CategoryFragment's recycler view and title by id and routes back button taps to its
 * onBackClick; unbind reverses this once. A lookup throws when a required view is missing or has
 * the wrong type, and clearing target first makes a repeated unbind throw instead of clearing
 * twice.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment holds no field for it.
   */
  private View backButtonView;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
    // Debounced, so a burst of rapid taps reaches onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    // Without this, the button's listener would still reach the fragment after its fields were
    // cleared.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
