/*
 * Connects EventFragment's recycler view and title by id, routes taps on the title to onTitleClick
 * and taps on the back button to onBackClick, and undoes all of it in unbind. A lookup throws when
 * a required view is missing or has the wrong type. The title is both a field and a click target,
 * so its view is kept separately for unbinding. unbind may run only once.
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

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  /**
   * Holds the title view so unbind can remove its listener after the fragment's title field has
   * been cleared.
   */
  private View titleView;

  private View backButtonView;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitleClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    // Debounced, so rapid repeat taps on the title open the info dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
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
    EventFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    // Both listeners are removed so neither view reaches the fragment after unbind.
    titleView.setOnClickListener(null);
    titleView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
