/*
 * Binds the subscription dialog layout to typed fields for its background, close icon, title and
 * label texts, and a buy button with a separate loading container. Callers obtain an instance only
 * through inflate or bind; inflate creates the view tree from the layout and hands its root to
 * bind. bind resolves the seven children in field order, and the first missing id stops the
 * lookups and is thrown with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class SubscriptionBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final LinearLayout buyBtn;

  /**
   * A FrameLayout distinct from buyBtn; both must be present in the layout, and changing the
   * visibility of one does not change the other.
   */
  public final FrameLayout buyBtnLoading;

  public final AppCompatTextView buyLabel;

  /**
   * Bound from buy_premium_title, the same id constant PremiumOfferBinding uses; ids in R are
   * shared across layouts, so the one constant finds each layout's own view.
   */
  public final AppCompatTextView buyPremiumTitle;

  public final ImageView close;

  public final AppCompatTextView premiumLabel;

  private SubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull LinearLayout buyBtn, @NonNull FrameLayout buyBtnLoading,
      @NonNull AppCompatTextView buyLabel, @NonNull AppCompatTextView buyPremiumTitle,
      @NonNull ImageView close, @NonNull AppCompatTextView premiumLabel) {
    this.rootView = rootView;
    this.background = background;
    this.buyBtn = buyBtn;
    this.buyBtnLoading = buyBtnLoading;
    this.buyLabel = buyLabel;
    this.buyPremiumTitle = buyPremiumTitle;
    this.close = close;
    this.premiumLabel = premiumLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so bind gets the inflated root rather than the parent; the branch below
    // attaches and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break missingId skips the constructor and jumps to the resource-name lookup with id
    // still set to the failing view.
    missingId: {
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

      id = R.id.buyBtnLoading;
      FrameLayout buyBtnLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyBtnLoading == null) {
        break missingId;
      }

      id = R.id.buyLabel;
      AppCompatTextView buyLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyLabel == null) {
        break missingId;
      }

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

      id = R.id.premiumLabel;
      AppCompatTextView premiumLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new SubscriptionBinding((ConstraintLayout) rootView, background, buyBtn, buyBtnLoading,
          buyLabel, buyPremiumTitle, close, premiumLabel);
    }
    // If buyBtnLoading was absent, id still equals R.id.buyBtnLoading and the message ends with
    // id/buyBtnLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
