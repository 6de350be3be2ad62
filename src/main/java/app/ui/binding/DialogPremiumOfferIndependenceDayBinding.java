/*
 * Binds the fourteen required child views of the dialog_premium_offer_independence_day layout to
 * typed final fields of one object. Either inflate overload creates the layout and hands its root
 * to bind. bind resolves each child in a fixed order and casts it to its declared type, so a wrong
 * view type fails with ClassCastException. A child that is absent fails with a
 * NullPointerException naming its id. A returned instance therefore always has every field set,
 * and nothing reassigns them after the private constructor.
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

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPremiumOfferIndependenceDayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * The buy control is a LinearLayout container, not a Button, so code that sets its text must go
   * through buyLabel.
   */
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

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final ImageView ribbon;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space rightSpace;

  @NonNull
  public final TextView timer;

  @NonNull
  public final AppCompatTextView timerTitle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final Space topSpace;

  /**
   * Several neighbouring parameters share a type, such as the run of AppCompatTextView arguments
   * from newPrice to oldPrice, so swapping two of them in a call would still compile. bind passes
   * them in field order.
   */
  private DialogPremiumOfferIndependenceDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
      @NonNull ImageView close, @NonNull TextView discountPercent,
      @NonNull AppCompatTextView newPrice, @NonNull AppCompatTextView oldPrice,
      @NonNull ImageView ribbon, @NonNull Space rightSpace, @NonNull TextView timer,
      @NonNull AppCompatTextView timerTitle, @NonNull ImageView titleImage,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.background = background;
    this.buyBtn = buyBtn;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.discountPercent = discountPercent;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.ribbon = ribbon;
    this.rightSpace = rightSpace;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.titleImage = titleImage;
    this.topSpace = topSpace;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, the outermost view of the dialog.
    return rootView;
  }

  @NonNull
  public static DialogPremiumOfferIndependenceDayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root's layout_ size
    // attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumOfferIndependenceDayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_premium_offer_independence_day, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent. Passing null with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumOfferIndependenceDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom. If background and close were both absent, background is the one
      // reported because it comes first.
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      LinearLayout buyBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyLabel;
      AppCompatTextView buyLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyLabel == null) {
        break missingId;
      }

      // The id is buy_premium_title while the field is buyPremiumTitle, so searching the layout
      // for the field name will not find this view.
      id = R.id.buy_premium_title;
      AppCompatTextView buyPremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.discountPercent;
      TextView discountPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.newPrice;
      AppCompatTextView newPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      AppCompatTextView oldPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.ribbon;
      ImageView ribbon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      // The cast to Space means that if this id carries any other widget type, bind fails with
      // ClassCastException rather than the missing-view message.
      Space rightSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      AppCompatTextView timerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // The field titleImage is looked up with the id title.
      // The view under that id must be an ImageView, or the cast throws ClassCastException.
      id = R.id.title;
      ImageView titleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout here, only after all fourteen children are
      // found. A root of another type throws ClassCastException at this point.
      return new DialogPremiumOfferIndependenceDayBinding((ConstraintLayout) rootView, background,
          buyBtn, buyLabel, buyPremiumTitle, close, discountPercent, newPrice, oldPrice, ribbon,
          rightSpace, timer, timerTitle, titleImage, topSpace);
    }
    // id was last set just before the failing lookup, so its resource name identifies exactly the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
