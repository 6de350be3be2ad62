/*
 * Binds the GameGemsShopDialog views by assigning the two price labels to the dialog and sending
 * clicks on the video, the two purchase buttons and back to their handlers. Each click view is
 * kept privately so unbind can remove its listener, and unbind may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class GameGemsShopDialog_ViewBinding implements Unbinder {
  private GameGemsShopDialog target;

  /**
   * The four click views have no field on the dialog, so these are the only references unbind can
   * use to detach their listeners.
   */
  private View videoButtonView;

  private View oneDollarButtonView;

  private View threeDollarButtonView;

  private View backButtonView;

  public GameGemsShopDialog_ViewBinding(GameGemsShopDialog target) {
    // Searches the dialog window's decor view, which requires setContentView to have run first, as
    // the dialog's constructor does.
    this(target, target.getWindow().getDecorView());
  }

  public GameGemsShopDialog_ViewBinding(final GameGemsShopDialog target, View source) {
    this.target = target;

    View view;
    // A missing label id throws IllegalStateException here, before the dialog's constructor sets
    // the price text.
    target.oneDollarLabel = Utils.findRequiredViewAsType(source, R.id.oneDollarLabel, "field 'oneDollarLabel'", TextView.class);
    target.threeDollarLabel = Utils.findRequiredViewAsType(source, R.id.threeDollarLabel, "field 'threeDollarLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoBtn, "method 'onWatchVideoClick'");
    videoButtonView = view;
    // Debouncing drops rapid repeat taps, so one double tap does not start two video attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.oneDollarBtn, "method 'onOneDollarClick'");
    oneDollarButtonView = view;
    // Debounced as well, so a double tap posts one PurchaseEvent rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneDollarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.threeDollarBtn, "method 'onThreeDollarClick'");
    threeDollarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeDollarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameGemsShopDialog target = this.target;
    // A second unbind throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneDollarLabel = null;
    target.threeDollarLabel = null;

    // Each listener is removed before its reference is dropped, so no remaining listener keeps the
    // dialog reachable.
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    oneDollarButtonView.setOnClickListener(null);
    oneDollarButtonView = null;
    threeDollarButtonView.setOnClickListener(null);
    threeDollarButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
