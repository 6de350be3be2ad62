/*
 * Connects ShopStoryViewHolderLocal to its item layout. The constructor looks up each required
 * child view by id, fills the holder's annotated fields and routes taps on the buy and play
 * buttons to onBuyClick and onPlayClick. unbind clears those fields and both listeners, and it
 * throws if called again once the holder reference is gone.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class ShopStoryViewHolderLocal_ViewBinding implements Unbinder {
  private ShopStoryViewHolderLocal target;

  /**
   * Both button views are held here so unbind can remove their listeners after the holder's fields
   * are nulled.
   */
  private View buyBtnView;

  private View playBtnView;

  public ShopStoryViewHolderLocal_ViewBinding(final ShopStoryViewHolderLocal target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    target.storyBottom = Utils.findRequiredViewAsType(source, R.id.storyBottom, "field 'storyBottom'", ImageView.class);
    target.nameImage1 = Utils.findRequiredViewAsType(source, R.id.nameImage1, "field 'nameImage1'", ImageView.class);
    target.nameImage2 = Utils.findRequiredViewAsType(source, R.id.nameImage2, "field 'nameImage2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buyStoryBtn, "field 'buyBtn' and method 'onBuyClick'");
    target.buyBtn = Utils.castView(view, R.id.buyStoryBtn, "field 'buyBtn'", ViewGroup.class);
    buyBtnView = view;
    // A debouncing listener, so taps that arrive before the previous one has been handled are
    // dropped rather than posting repeated purchase events.
    buyBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    // Uses the same two-step lookup as the buy button, because one view is both the playBtn field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.playStoryBtn, "field 'playBtn' and method 'onPlayClick'");
    target.playBtn = Utils.castView(view, R.id.playStoryBtn, "field 'playBtn'", TextView.class);
    playBtnView = view;
    playBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    target.saleLabel = Utils.findRequiredViewAsType(source, R.id.saleLabel, "field 'saleLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopStoryViewHolderLocal target = this.target;
    // Nulling target first makes any second unbind call fail here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.storyBg = null;
    target.storyBottom = null;
    target.nameImage1 = null;
    target.nameImage2 = null;
    target.buyBtn = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.playBtn = null;
    target.saleLabel = null;

    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
