/*
 * Inflates the dialog_premium_offer_halloween layout and binds its ConstraintLayout root and
 * twenty child views, among them image, text, LinearLayout and two Space views. Several names
 * appear under two ids with different types, such as close and closeButton, timer and timerText,
 * oldPrice and oldPriceText, buyBtn and buyButton, and bind requires every one of them, so the
 * layout must contain all twenty ids. bind tries them in field order and throws
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumOfferHalloweenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout buyBtn;

  @NonNull
  public final AppCompatTextView buyLabel;

  @NonNull
  public final AppCompatTextView buyPremiumTitle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView discountPercent;

  /**
   * An ImageView despite the name, so it shows a drawable rather than text.
   */
  @NonNull
  public final ImageView label;

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  /**
   * A Space draws nothing, yet bind requires it like any other view, so deleting it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space rightCloseSpace;

  @NonNull
  public final TextView timer;

  @NonNull
  public final AppCompatTextView timerTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Space topCloseSpace;

  /**
   * Distinct from buyBtn: that one is a LinearLayout found by id buyBtn, this one a TextView found
   * by id buyButton, and each id must exist.
   */
  @NonNull
  public final TextView buyButton;

  /**
   * An ImageView found by id closeButton, separate from close, which is found by id close; both
   * are required.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timerText;

  private PremiumOfferHalloweenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
      @NonNull ImageView close, @NonNull TextView discountPercent, @NonNull ImageView label,
      @NonNull AppCompatTextView newPrice, @NonNull AppCompatTextView oldPrice,
      @NonNull Space rightCloseSpace, @NonNull TextView timer,
      @NonNull AppCompatTextView timerTitle, @NonNull AppCompatTextView title,
      @NonNull Space topCloseSpace, @NonNull TextView buyButton, @NonNull ImageView closeButton,
      @NonNull TextView discountText, @NonNull TextView oldPriceText, @NonNull TextView priceText,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.background = background;
    this.buyBtn = buyBtn;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.discountPercent = discountPercent;
    this.label = label;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.rightCloseSpace = rightCloseSpace;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.title = title;
    this.topCloseSpace = topCloseSpace;
    this.buyButton = buyButton;
    this.closeButton = closeButton;
    this.discountText = discountText;
    this.oldPriceText = oldPriceText;
    this.priceText = priceText;
    this.timerText = timerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach; the root's own layout attributes then have no parent to
   * resolve against, so it gets no parent-based layout params.
   */
  @NonNull
  public static PremiumOfferHalloweenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is created with parent-resolved layout params but unattached, then added by hand only
   * when attachToParent is true; a null parent with attachToParent true therefore throws on
   * addView.
   */
  @NonNull
  public static PremiumOfferHalloweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_offer_halloween, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumOfferHalloweenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that returned null;
    // with twenty required ids checked top to bottom, a layout missing both timer and timerText
    // reports timer, the earlier one.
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

      id = R.id.discountPercent;
      TextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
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

      id = R.id.rightCloseSpace;
      Space rightCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightCloseSpace == null) {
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

      id = R.id.topCloseSpace;
      Space topCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (topCloseSpace == null) {
        break missingId;
      }

      // The last six lookups, from buyButton to timerText, follow topCloseSpace; a layout
      // containing only the first fourteen ids fails here with buyButton named.
      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.oldPriceText;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is deferred until every lookup has succeeded, so a root of
      // another type throws ClassCastException only after all twenty children are found.
      return new PremiumOfferHalloweenBinding((ConstraintLayout) rootView, background, buyBtn,
          buyLabel, buyPremiumTitle, close, discountPercent, label, newPrice, oldPrice,
          rightCloseSpace, timer, timerTitle, title, topCloseSpace, buyButton, closeButton,
          discountText, oldPriceText, priceText, timerText);
    }
    // getResourceName maps the failing numeric id to a name such as one ending in id/priceText,
    // which is concatenated into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
