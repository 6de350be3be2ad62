/*
 * Connects ShopStoryViewHolderRemote to its item layout. Each required child view is found by id
 * and assigned to the holder, and the buy and play buttons forward debounced taps to onBuyClick
 * and onPlayClick. unbind must run at most once; it nulls the holder's fields and removes both
 * listeners.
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

public class ShopStoryViewHolderRemote_ViewBinding implements Unbinder {
  private ShopStoryViewHolderRemote target;

  /**
   * The button views are kept here, apart from the holder's fields, so unbind can still detach
   * their listeners.
   */
  private View buyBtnView;

  private View playBtnView;

  public ShopStoryViewHolderRemote_ViewBinding(final ShopStoryViewHolderRemote target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    // Looked up as a plain View and then cast, because the same view is both the buyBtn field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.buyStoryBtn, "field 'buyBtn' and method 'onBuyClick'");
    target.buyBtn = Utils.castView(view, R.id.buyStoryBtn, "field 'buyBtn'", ViewGroup.class);
    buyBtnView = view;
    buyBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopStoryViewHolderRemote target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.storyBg = null;
    target.buyBtn = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.playBtn = null;
    target.saleLabel = null;
    target.title = null;

    // Removing the listeners drops the anonymous listeners' references to the holder.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
