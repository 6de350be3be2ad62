/*
 * Binds the price, image, title, discount and background views of a DialogBuyStory by id, and
 * sends clicks on the close and buy views to onCloseClick and onBuyClick. unbind clears the fields
 * and both listeners and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogBuyStory_ViewBinding implements Unbinder {
  private DialogBuyStory target;

  private View closeBtnView;

  private View buyButtonView;

  public DialogBuyStory_ViewBinding(DialogBuyStory target, View source) {
    this.target = target;

    View view;
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.buyNewPrice, "field 'newPrice'", TextView.class);
    // Only oldPrice is optional: it becomes null when the chosen layout has no buyOldPrice view,
    // which is why the dialog checks it for null.
    target.oldPrice = Utils.findOptionalViewAsType(source, R.id.buyOldPrice, "field 'oldPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyStoryCloseBtn, "field 'closeBtn' and method 'onCloseClick'");
    // The close view is both a field and a click target, so it is found once, cast to ImageView
    // for the field, and kept as a plain View for listener removal.
    target.closeBtn = Utils.castView(view, R.id.buyStoryCloseBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", ImageView.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.storyTitle, "field 'storyTitle'", TextView.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discountText, "field 'discountText'", TextView.class);
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    // The buy view is only a click target, so no dialog field holds it.
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onBuyClick'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogBuyStory target = this.target;
    // A second unbind throws instead of dereferencing listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPrice = null;
    target.oldPrice = null;
    target.closeBtn = null;
    target.mainImage = null;
    target.storyTitle = null;
    target.discountText = null;
    target.storyBg = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
