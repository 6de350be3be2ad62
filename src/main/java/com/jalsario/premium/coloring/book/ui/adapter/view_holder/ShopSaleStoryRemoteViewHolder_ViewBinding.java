/*
 * Connects the sale story view holder to its item layout. The constructor looks up each required
 * child view by id, assigns it to the holder's fields and wires the buy button to the holder's
 * onBuyClick, and unbind reverses that. The constructor must run before unbind. unbind may run
 * only once, because it clears the holder reference and a second call throws.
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

public class ShopSaleStoryRemoteViewHolder_ViewBinding implements Unbinder {
  private ShopSaleStoryRemoteViewHolder target;

  /**
   * Kept apart from target.buyBtn so unbind can still remove the click listener after the holder's
   * fields are nulled.
   */
  private View buyBtnView;

  public ShopSaleStoryRemoteViewHolder_ViewBinding(final ShopSaleStoryRemoteViewHolder target,
                                                   View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    target.nameImage1 = Utils.findRequiredViewAsType(source, R.id.nameImage1, "field 'nameImage1'", ImageView.class);
    target.nameImage2 = Utils.findRequiredViewAsType(source, R.id.nameImage2, "field 'nameImage2'", ImageView.class);
    // Fetched as a plain View first because the same view serves both as the buyBtn field and as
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
  }

  @Override
  public void unbind() {
    ShopSaleStoryRemoteViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.storyBg = null;
    target.nameImage1 = null;
    target.nameImage2 = null;
    target.buyBtn = null;
    target.oldPrice = null;
    target.newPrice = null;

    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
