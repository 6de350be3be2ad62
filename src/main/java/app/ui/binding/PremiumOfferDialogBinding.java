/*
 * Gives typed access to the thirteen child views of the premium offer dialog layout: background,
 * close and discount images, the buy button row and its label, price, discount and timer texts,
 * and titles. Callers can use the one-argument inflate for a detached tree, or the three-argument
 * form to place it under a parent. Both end in bind, which resolves every id in declaration order
 * and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumOfferDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  /**
   * buyBtn is typed as a LinearLayout, not a button widget, so any click handling is set on the
   * container itself.
   */
  public final LinearLayout buyBtn;

  public final AppCompatTextView buyLabel;

  public final AppCompatTextView buyPremiumTitle;

  public final ImageView close;

  /**
   * discount is an image while discount2 and discountPercent are text views; the numeric suffix
   * only separates ids, and since the types differ they are not interchangeable.
   */
  public final ImageView discount;

  public final AppCompatTextView discount2;

  public final TextView discountPercent;

  /**
   * newPrice and oldPrice are separate text views; this class only holds references and sets no
   * text on either.
   */
  public final AppCompatTextView newPrice;

  public final AppCompatTextView oldPrice;

  public final TextView timer;

  public final AppCompatTextView timerTitle;

  public final AppCompatTextView title;

  private PremiumOfferDialogBinding(ConstraintLayout rootView, ImageView background,
      LinearLayout buyBtn, AppCompatTextView buyLabel, AppCompatTextView buyPremiumTitle,
      ImageView close, ImageView discount, AppCompatTextView discount2, TextView discountPercent,
      AppCompatTextView newPrice, AppCompatTextView oldPrice, TextView timer,
      AppCompatTextView timerTitle, AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.buyBtn = buyBtn;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.discount = discount;
    this.discount2 = discount2;
    this.discountPercent = discountPercent;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PremiumOfferDialogBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root inflated without parent
    // layout params, which the caller must later place in a window or view.
    return inflate(inflater, null, false);
  }

  public static PremiumOfferDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout resource is fixed here; bind expects exactly these ids and a ConstraintLayout
    // root, so a different layout needs its own binding.
    View root = inflater.inflate(R.layout.dialog_premium_offer_st_patrick_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PremiumOfferDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      LinearLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyLabel;
      AppCompatTextView buyLabel = ViewBindings.findChildViewById(rootView, id);
      if (buyLabel == null) {
        break missingId;
      }

      // This id is underscore-named while the field is camelCase; the lookup uses
      // buy_premium_title, so a layout renaming it makes bind throw with that name.
      id = R.id.buy_premium_title;
      AppCompatTextView buyPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.discount;
      ImageView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount2;
      AppCompatTextView discount2 = ViewBindings.findChildViewById(rootView, id);
      if (discount2 == null) {
        break missingId;
      }

      id = R.id.discountPercent;
      TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.newPrice;
      AppCompatTextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PremiumOfferDialogBinding((ConstraintLayout) rootView, background, buyBtn,
          buyLabel, buyPremiumTitle, close, discount, discount2, discountPercent, newPrice,
          oldPrice, timer, timerTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
