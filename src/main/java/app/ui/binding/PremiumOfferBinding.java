/*
 * Gives typed access to the premium-offer dialog layout: a buy button container, close icon, crown
 * images, several labels, old and new price texts, a background image and title texts. inflate
 * builds the view tree from the layout and forwards its root to bind; bind resolves all fifteen
 * children by id in the same order the fields are declared and fails on the first one missing.
 * Because the constructor is private, inflate and bind are the only ways to get an instance, so
 * every public field is non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class PremiumOfferBinding {
  /**
   * Typed as ConstraintLayout because bind casts the layout root to it; exposed only through
   * getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the layout must put the buyBtn id on a LinearLayout or bind throws
   * ClassCastException.
   */
  public final LinearLayout buyBtn;

  public final AppCompatTextView buyPremiumTitle;

  public final ImageView close;

  public final ImageView crown1;

  public final ImageView crown2;

  public final ImageView crown3;

  public final ImageView crowns;

  public final AppCompatTextView label;

  public final AppCompatTextView label1;

  public final AppCompatTextView label2;

  public final AppCompatTextView label3;

  public final AppCompatTextView newPrice;

  public final AppCompatTextView oldPrice;

  public final ImageView premiumBg;

  public final AppCompatTextView title;

  private PremiumOfferBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buyBtn,
      @NonNull AppCompatTextView buyPremiumTitle, @NonNull ImageView close,
      @NonNull ImageView crown1, @NonNull ImageView crown2, @NonNull ImageView crown3,
      @NonNull ImageView crowns, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView newPrice,
      @NonNull AppCompatTextView oldPrice, @NonNull ImageView premiumBg,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.crown1 = crown1;
    this.crown2 = crown2;
    this.crown3 = crown3;
    this.crowns = crowns;
    this.label = label;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.premiumBg = premiumBg;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params;
    // callers that need them should use the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so bind always receives the inflated root rather than the parent that
    // inflate would return when attaching; the branch below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_premium_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumOfferBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The label shares its name with the String declared after the block; Java keeps labels and
    // variables in separate namespaces, so both compile. Each break missingId skips the
    // constructor and lands on the resource-name lookup.
    missingId: {
      id = R.id.buyBtn;
      LinearLayout buyBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; renaming the id in the
      // layout means changing this constant too.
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

      id = R.id.crown1;
      ImageView crown1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crown1 == null) {
        break missingId;
      }

      id = R.id.crown2;
      ImageView crown2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crown2 == null) {
        break missingId;
      }

      id = R.id.crown3;
      ImageView crown3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crown3 == null) {
        break missingId;
      }

      // crowns is a distinct id from crown1 to crown3, and all four must exist in the layout for
      // bind to succeed.
      id = R.id.crowns;
      ImageView crowns = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crowns == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label1;
      AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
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

      id = R.id.premiumBg;
      ImageView premiumBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumBg == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new PremiumOfferBinding((ConstraintLayout) rootView, buyBtn, buyPremiumTitle, close,
          crown1, crown2, crown3, crowns, label, label1, label2, label3, newPrice, oldPrice,
          premiumBg, title);
    }
    // Turns the failing numeric id into its full package:type/entry resource name, so if oldPrice
    // was absent the message ends with id/oldPrice.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
