/*
 * Gives typed access to the views of the layout dialog_premium_offer_autumn, whose root is a
 * ConstraintLayout. inflate builds the layout, adds it to a parent only on request, and passes the
 * new root to bind. bind resolves fourteen child views by id in a fixed order. It either
 * constructs the binding or throws a NullPointerException carrying the resource name of the first
 * id it failed to find. Every field is final and assigned once, so a built instance never holds a
 * null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PremiumOfferAutumnBinding {
  /**
   * The top view of the inflated tree, returned by getRoot; the cast in bind requires it to be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final LinearLayout buyBtn;

  public final AppCompatTextView buyLabel;

  public final AppCompatTextView buyPremiumTitle;

  public final ImageView close;

  public final TextView discountPercent;

  public final AppCompatTextView label;

  public final AppCompatTextView newPrice;

  public final AppCompatTextView oldPrice;

  /**
   * A Space draws no content, but binding it still makes its presence in the layout mandatory,
   * because bind fails without it.
   */
  public final Space rightCloseSpace;

  public final TextView timer;

  public final AppCompatTextView timerTitle;

  public final AppCompatTextView title;

  public final Space topCloseSpace;

  private PremiumOfferAutumnBinding(ConstraintLayout rootView, ImageView background,
      LinearLayout buyBtn, AppCompatTextView buyLabel, AppCompatTextView buyPremiumTitle,
      ImageView close, TextView discountPercent, AppCompatTextView label,
      AppCompatTextView newPrice, AppCompatTextView oldPrice, Space rightCloseSpace, TextView timer,
      AppCompatTextView timerTitle, AppCompatTextView title, Space topCloseSpace) {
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
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PremiumOfferAutumnBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static PremiumOfferAutumnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root. Attachment, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_offer_autumn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PremiumOfferAutumnBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup that returns null breaks out of this block, and id keeps that view's resource id
    // for the error path after the block.
    missingId: {
      id = R.id.background;
      // findChildViewById casts its result to the variable's type. A view with the right id but
      // the wrong class therefore fails with a ClassCastException rather than the missing-view
      // message.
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

      // This resource id uses underscores while the field is camel case, so an error for it shows
      // buy_premium_title, not buyPremiumTitle.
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
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all fourteen lookups succeed. The root is cast here, so a root that is
      // not a ConstraintLayout fails after every child was found.
      return new PremiumOfferAutumnBinding((ConstraintLayout) rootView, background, buyBtn,
          buyLabel, buyPremiumTitle, close, discountPercent, label, newPrice, oldPrice,
          rightCloseSpace, timer, timerTitle, title, topCloseSpace);
    }
    // For example, if timer is absent, the ten lookups before it succeed and id stays R.id.timer.
    // The exception message then ends with a name in the form package:id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
