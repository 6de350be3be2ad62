/*
 * Looks up each music shop row view by id and assigns it to the matching MusicShopViewHolder
 * field, then clears those fields again in unbind. findRequiredViewAsType fails with the quoted
 * field name if an id is absent from the layout or the view has a different class.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class MusicShopViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; setting it to null marks the binding as cleared.
   */
  private MusicShopViewHolder target;

  public MusicShopViewHolder_ViewBinding(MusicShopViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain all nine ids with views of the
    // stated classes.
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
    target.playPause = Utils.findRequiredViewAsType(source, R.id.playPause, "field 'playPause'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.musicTitle, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.musicCheckBox, "field 'checkBox'", CheckBox.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.musicDownloadBtn, "field 'downloadBtn'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.musicBuyBtn, "field 'buyBtn'", ViewGroup.class);
    target.buyText = Utils.findRequiredViewAsType(source, R.id.musicBuyText, "field 'buyText'", TextView.class);
    target.buyImage = Utils.findRequiredViewAsType(source, R.id.musicBuyIcon, "field 'buyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicShopViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views, so they can be released
    // while the holder object lives on.
    target.root = null;
    target.playPause = null;
    target.title = null;
    target.checkBox = null;
    target.downloadBtn = null;
    target.loading = null;
    target.buyBtn = null;
    target.buyText = null;
    target.buyImage = null;
  }
}
