/*
 * Connects BuyMusicDialog's fields and click handlers to its layout: the buy button, the price and
 * message texts, the preview toggle, and a close view that has no field. Each click goes through a
 * DebouncingOnClickListener. Only onPlayPauseClick receives the clicked view, because it reads and
 * flips that view's selected state. unbind nulls the fields and detaches every listener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyMusicDialog_ViewBinding implements Unbinder {
  private BuyMusicDialog target;

  /**
   * The three views with listeners are kept here so unbind can still detach them after the
   * target's fields are cleared.
   */
  private View buyForGemsView;

  private View closeView;

  private View playPauseView;

  public BuyMusicDialog_ViewBinding(BuyMusicDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buyForGemsBtn, "field 'buyForGemsBtn' and method 'onBuyForGemsClick'");
    // castView fails if buyForGemsBtn is not a ViewGroup in the layout.
    target.buyForGemsBtn = Utils.castView(view, R.id.buyForGemsBtn, "field 'buyForGemsBtn'", ViewGroup.class);
    buyForGemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyForGemsClick();
      }
    });
    target.gemsPrice = Utils.findRequiredViewAsType(source, R.id.gemsPrice, "field 'gemsPrice'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyPlayPause, "field 'playPause' and method 'onPlayPauseClick'");
    target.playPause = view;
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick(p0);
      }
    });
    // The close view is looked up only for its click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuyMusicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyForGemsBtn = null;
    target.gemsPrice = null;
    target.message = null;
    target.playPause = null;

    buyForGemsView.setOnClickListener(null);
    buyForGemsView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
