/*
 * Inflates the dialog_premium_offer_first_spring_day layout and keeps typed references to its
 * ConstraintLayout root and thirteen child views, among them images, a LinearLayout and several
 * text views. inflate always ends in bind, which fails with NullPointerException naming the first
 * missing id, so all fields of a returned binding are non-null.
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

public final class PremiumOfferFirstSpringDayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout buyBtn;

  @NonNull
  public final AppCompatTextView buyLabel;

  /**
   * Bound from the id buy_premium_title, the only snake_case id here, so that is the name a
   * missing-view error will show.
   */
  @NonNull
  public final AppCompatTextView buyPremiumTitle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView discount;

  /**
   * Despite the shared stem with discount, this is a text view while discount is an ImageView, so
   * content set on one cannot be set the same way on the other.
   */
  @NonNull
  public final AppCompatTextView discount2;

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
  public final AppCompatTextView title;

  private PremiumOfferFirstSpringDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
      @NonNull ImageView close, @NonNull ImageView discount, @NonNull AppCompatTextView discount2,
      @NonNull TextView discountPercent, @NonNull AppCompatTextView newPrice,
      @NonNull AppCompatTextView oldPrice, @NonNull TextView timer,
      @NonNull AppCompatTextView timerTitle, @NonNull AppCompatTextView title) {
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumOfferFirstSpringDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and adding the root manually gives the root parent-based
   * layout params in both cases; when attachToParent is true the parent must be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static PremiumOfferFirstSpringDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_offer_first_spring_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumOfferFirstSpringDayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as an early exit: any null lookup breaks out with id still set to
    // the id just tried. The thirteen lookups run in field order, so the first missing one in that
    // order is the one reported.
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

      // The root cast happens only here, after every child has been found, so a root of another
      // type passes all lookups and then throws ClassCastException.
      return new PremiumOfferFirstSpringDayBinding((ConstraintLayout) rootView, background, buyBtn,
          buyLabel, buyPremiumTitle, close, discount, discount2, discountPercent, newPrice,
          oldPrice, timer, timerTitle, title);
    }
    // Builds the message from the resource name of the failing id, for example one ending in
    // id/timer when the timer view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
