/*
 * Connects CategoryFragmentV2's two recycler views and title to its fields and its back button to
 * onBackClick, then undoes both in unbind. The constructor looks up each view by id in the source
 * view and throws an exception naming the field when a view is missing or has the wrong type.
 * unbind clears the fields and the listener, and it may run only once.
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

public class CategoryFragmentV2_ViewBinding implements Unbinder {
  private CategoryFragmentV2 target;

  /**
   * Kept only so unbind can remove the click listener; the fragment has no field for this view.
   */
  private View backButtonView;

  public CategoryFragmentV2_ViewBinding(CategoryFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'", RecyclerView.class);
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
    CategoryFragmentV2 target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.categoriesRecyclerView = null;

    // Removing the listener stops the button from reaching the fragment after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
