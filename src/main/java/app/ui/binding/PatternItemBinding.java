/*
 * Binds the pattern item layout, rooted in a LinearLayout, to typed fields. These cover a
 * no-pattern tile with its check mark, foreground and label, the price views, a premium crown, two
 * row layouts and a container. inflate builds the layout detached, optionally adds it to a parent,
 * and passes the root to bind. bind looks up thirteen children by id in a fixed order and throws,
 * naming the first absent one. row is not looked up; it is the root itself and gives callers a
 * public handle to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PatternItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The no-pattern views and the pattern views are all bound together, so the layout must contain
   * every one of them at once.
   */
  @NonNull
  public final ConstraintLayout noPattern;

  @NonNull
  public final ImageView noPatternChecked;

  @NonNull
  public final ImageView noPatternForeground;

  @NonNull
  public final AppCompatTextView noneText;

  @NonNull
  public final TextView patternPrice;

  @NonNull
  public final FrameLayout patternPriceContainer;

  @NonNull
  public final TextView patternPriceText;

  @NonNull
  public final LinearLayout patternRoot;

  @NonNull
  public final ImageView premiumCrown;

  @NonNull
  public final FrameLayout priceRoot;

  /**
   * The root view itself, not a child, and the public handle to the layout root.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final FrameLayout container;

  private PatternItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout noPattern,
      @NonNull ImageView noPatternChecked, @NonNull ImageView noPatternForeground,
      @NonNull AppCompatTextView noneText, @NonNull TextView patternPrice,
      @NonNull FrameLayout patternPriceContainer, @NonNull TextView patternPriceText,
      @NonNull LinearLayout patternRoot, @NonNull ImageView premiumCrown,
      @NonNull FrameLayout priceRoot, @NonNull LinearLayout row, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.noPattern = noPattern;
    this.noPatternChecked = noPatternChecked;
    this.noPatternForeground = noPatternForeground;
    this.noneText = noneText;
    this.patternPrice = patternPrice;
    this.patternPriceContainer = patternPriceContainer;
    this.patternPriceText = patternPriceText;
    this.patternRoot = patternRoot;
    this.premiumCrown = premiumCrown;
    this.priceRoot = priceRoot;
    this.row = row;
    this.row1 = row1;
    this.row2 = row2;
    this.container = container;
  }

  @NonNull
  public static PatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root; with attachToParent true, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.view_pattern_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // The first null breaks out with id naming that view, and no later view is checked.
    missingId: {
      id = R.id.noPattern;
      ConstraintLayout noPattern = ViewBindings.findChildViewById(rootView, id);
      if (noPattern == null) {
        break missingId;
      }

      id = R.id.noPatternChecked;
      ImageView noPatternChecked = ViewBindings.findChildViewById(rootView, id);
      if (noPatternChecked == null) {
        break missingId;
      }

      id = R.id.noPatternForeground;
      ImageView noPatternForeground = ViewBindings.findChildViewById(rootView, id);
      if (noPatternForeground == null) {
        break missingId;
      }

      id = R.id.noneText;
      AppCompatTextView noneText = ViewBindings.findChildViewById(rootView, id);
      if (noneText == null) {
        break missingId;
      }

      id = R.id.patternPrice;
      TextView patternPrice = ViewBindings.findChildViewById(rootView, id);
      if (patternPrice == null) {
        break missingId;
      }

      id = R.id.patternPriceContainer;
      // Lookup results are cast to the declared local type, so a view with this id that is not a
      // FrameLayout throws ClassCastException instead of the missing-view error.
      FrameLayout patternPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternPriceContainer == null) {
        break missingId;
      }

      id = R.id.patternPriceText;
      TextView patternPriceText = ViewBindings.findChildViewById(rootView, id);
      if (patternPriceText == null) {
        break missingId;
      }

      id = R.id.patternRoot;
      LinearLayout patternRoot = ViewBindings.findChildViewById(rootView, id);
      if (patternRoot == null) {
        break missingId;
      }

      id = R.id.premiumCrown;
      ImageView premiumCrown = ViewBindings.findChildViewById(rootView, id);
      if (premiumCrown == null) {
        break missingId;
      }

      id = R.id.priceRoot;
      FrameLayout priceRoot = ViewBindings.findChildViewById(rootView, id);
      if (priceRoot == null) {
        break missingId;
      }

      // The cast sits between the priceRoot and row1 lookups, so a root that is not a LinearLayout
      // throws ClassCastException here once the first ten lookups have passed.
      LinearLayout row = (LinearLayout) rootView;

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      // container is looked up last, so a layout missing only this view passes every earlier check
      // before failing.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout again here for the private root field, so the root field
      // and row refer to the same view.
      return new PatternItemBinding((LinearLayout) rootView, noPattern, noPatternChecked,
          noPatternForeground, noneText, patternPrice, patternPriceContainer, patternPriceText,
          patternRoot, premiumCrown, priceRoot, row, row1, row2, container);
    }
    // Example: if priceRoot and container are both absent, the block breaks at priceRoot and the
    // message ends with id/priceRoot; container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
