/*
 * Gives typed access to the twelve child views of the dialog_premium_offer_mothers_day layout.
 * Both inflate overloads end in bind, which looks each id up in a fixed order and builds the
 * binding only if all are present. Otherwise it throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Constructed only in bind; each field is final and refers to a view found under the same root.
 */
public final class MothersDayOfferDialogBinding {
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
  public final TextView discount;

  @NonNull
  public final TextView discountPercent;

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final TextView timer;

  @NonNull
  public final AppCompatTextView timerTitle;

  @NonNull
  public final ImageView titleImage;

  /**
   * Checks nothing; every argument has already passed the null checks in bind.
   */
  private MothersDayOfferDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
      @NonNull ImageView close, @NonNull TextView discount, @NonNull TextView discountPercent,
      @NonNull AppCompatTextView newPrice, @NonNull AppCompatTextView oldPrice,
      @NonNull TextView timer, @NonNull AppCompatTextView timerTitle,
      @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.background = background;
    this.buyBtn = buyBtn;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.discount = discount;
    this.discountPercent = discountPercent;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.titleImage = titleImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MothersDayOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the addView branch is skipped and no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MothersDayOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back, not the parent. The parent, if
    // any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_premium_offer_mothers_day, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MothersDayOfferDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The label lets any failed lookup jump straight to the error code below, with id still set to
    // that lookup's id.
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

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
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
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new MothersDayOfferDialogBinding((ConstraintLayout) rootView, background, buyBtn,
          buyLabel, buyPremiumTitle, close, discount, discountPercent, newPrice, oldPrice, timer,
          timerTitle, titleImage);
    }
    // For example, if only timerTitle were missing, the message would end with the full resource
    // name of R.id.timerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, not as a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
