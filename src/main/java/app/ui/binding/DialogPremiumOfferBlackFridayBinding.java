/*
 * Binds the dialog_premium_offer_black_friday layout to typed fields. inflate creates the tree,
 * and bind resolves each named child under the root, checking each for null in a fixed order. It
 * then hands them all, with the root cast to ConstraintLayout, to the private constructor. Callers
 * reach the views through public final fields assigned once, and reach the top view through
 * getRootView. An absent child ends bind with a NullPointerException naming the first missing id
 * in that order, so a returned binding holds no null field.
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

public final class DialogPremiumOfferBlackFridayBinding {
  /**
   * Private and exposed only through getRootView; it is the view bind received, narrowed to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final LinearLayout buyButton;

  public final AppCompatTextView buyLabel;

  public final AppCompatTextView buyPremiumTitle;

  public final ImageView close;

  public final AppCompatTextView discount;

  /**
   * Declared as a plain TextView while its neighbours are AppCompatTextView. The view under
   * discountPercent must be this type or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  public final TextView discountPercent;

  public final AppCompatTextView newPrice;

  public final AppCompatTextView oldPrice;

  public final TextView timer;

  public final AppCompatTextView timerTitle;

  public final AppCompatTextView title;

  /**
   * A second ImageView alongside close. bind requires both ids, so removing either from the layout
   * makes bind throw.
   */
  public final ImageView closeButton;

  public final TextView discountText;

  public final TextView oldPriceText;

  public final TextView priceText;

  public final TextView timerText;

  public final TextView titleText;

  private DialogPremiumOfferBlackFridayBinding(ConstraintLayout rootView,
      ImageView background, LinearLayout buyButton,
      AppCompatTextView buyLabel, AppCompatTextView buyPremiumTitle,
      ImageView close, AppCompatTextView discount,
      TextView discountPercent, AppCompatTextView newPrice,
      AppCompatTextView oldPrice, TextView timer,
      AppCompatTextView timerTitle, AppCompatTextView title, ImageView closeButton,
      TextView discountText, TextView oldPriceText, TextView priceText, TextView timerText,
      TextView titleText) {
    this.rootView = rootView;
    this.background = background;
    this.buyButton = buyButton;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.discount = discount;
    this.discountPercent = discountPercent;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.title = title;
    this.closeButton = closeButton;
    this.discountText = discountText;
    this.oldPriceText = oldPriceText;
    this.priceText = priceText;
    this.timerText = timerText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static DialogPremiumOfferBlackFridayBinding inflate(
      LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  public static DialogPremiumOfferBlackFridayBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params. Attaching is
    // done by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_offer_black_friday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  public static DialogPremiumOfferBlackFridayBinding bind(View rootView) {
    int id;
    // Looks up each required child; the first missing one breaks out with its id.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The field is buyButton but the layout id is buyBtn. Renaming the id in the layout means
      // changing this constant, not the field.
      id = R.id.buyBtn;
      // findChildViewById is generic, so the checked cast to LinearLayout happens at this
      // assignment. A view of another type under buyBtn throws ClassCastException instead of
      // taking the missing-id path.
      LinearLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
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

      id = R.id.discount;
      AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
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

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all children were
      // found, so a missing child is reported before a wrong root type.
      return new DialogPremiumOfferBlackFridayBinding((ConstraintLayout) rootView, background,
          buyButton, buyLabel, buyPremiumTitle, close, discount, discountPercent, newPrice,
          oldPrice, timer, timerTitle, title, closeButton, discountText, oldPriceText, priceText,
          timerText, titleText);
    }
    // For example, if only timerText is absent, every earlier check passes, id is left at
    // R.id.timerText, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
