/*
 * Binds the fourteen widgets of MusicShopStoryViewHolder by id when ButterKnife.bind runs,
 * checking each one's type, and unbind releases them. Each lookup fails at bind time if the layout
 * lacks the id or holds another widget class.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class MusicShopStoryViewHolder_ViewBinding implements Unbinder {
  private MusicShopStoryViewHolder target;

  @UiThread
  public MusicShopStoryViewHolder_ViewBinding(MusicShopStoryViewHolder target, View source) {
    this.target = target;

    target.itemBg = Utils.findRequiredViewAsType(source, R.id.itemBg, "field 'itemBg'", ImageView.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
    // The play, download and checkbox views of both rows are public fields, so code outside the
    // holder reaches the same instances looked up here.
    target.playPause1 = Utils.findRequiredViewAsType(source, R.id.playPause1, "field 'playPause1'", ImageView.class);
    target.musicTitle1 = Utils.findRequiredViewAsType(source, R.id.musicTitle1, "field 'musicTitle1'", TextView.class);
    target.musicDownloadBtn1 = Utils.findRequiredViewAsType(source, R.id.musicDownloadBtn1, "field 'musicDownloadBtn1'", ImageView.class);
    target.musicCheckBox1 = Utils.findRequiredViewAsType(source, R.id.musicCheckBox1, "field 'musicCheckBox1'", CheckBox.class);
    target.loading1 = Utils.findRequiredViewAsType(source, R.id.loading1, "field 'loading1'", ProgressBar.class);
    target.playPause2 = Utils.findRequiredViewAsType(source, R.id.playPause2, "field 'playPause2'", ImageView.class);
    target.musicTitle2 = Utils.findRequiredViewAsType(source, R.id.musicTitle2, "field 'musicTitle2'", TextView.class);
    target.musicDownloadBtn2 = Utils.findRequiredViewAsType(source, R.id.musicDownloadBtn2, "field 'musicDownloadBtn2'", ImageView.class);
    target.musicCheckBox2 = Utils.findRequiredViewAsType(source, R.id.musicCheckBox2, "field 'musicCheckBox2'", CheckBox.class);
    target.loading2 = Utils.findRequiredViewAsType(source, R.id.loading2, "field 'loading2'", ProgressBar.class);
    // buyBtn is typed as a TextView here, matching its declared type, so the layout entry must be
    // a TextView or a subclass.
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", TextView.class);
    // The buyText field comes from the id musicBuyText, so renaming either side means changing
    // this lookup.
    target.buyText = Utils.findRequiredViewAsType(source, R.id.musicBuyText, "field 'buyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicShopStoryViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every widget field is null, so bind must not be called on this holder.
    target.itemBg = null;
    target.storyTitle = null;
    target.playPause1 = null;
    target.musicTitle1 = null;
    target.musicDownloadBtn1 = null;
    target.musicCheckBox1 = null;
    target.loading1 = null;
    target.playPause2 = null;
    target.musicTitle2 = null;
    target.musicDownloadBtn2 = null;
    target.musicCheckBox2 = null;
    target.loading2 = null;
    target.buyBtn = null;
    target.buyText = null;
  }
}
