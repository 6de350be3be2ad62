/*
 * Binds a shop pattern row whose ConstraintLayout root holds a background image, a buy button
 * container, and text views for the pattern's name, its price, a gem price, a buy label and a
 * purchased label. inflate creates the row under an optional parent. bind checks the seven ids in
 * order and returns a binding with every field non-null, or throws on the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ShopPatternItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final LinearLayout buyButton;

  /**
   * buyPattern and buyPatternPurchased are two distinct text views; the binding exposes both and
   * does not itself choose which is visible.
   */
  public final AppCompatTextView buyPattern;

  public final AppCompatTextView buyPatternPurchased;

  public final AppCompatTextView patternName;

  public final AppCompatTextView patternPrice;

  public final AppCompatTextView priceGems;

  private ShopPatternItemBinding(ConstraintLayout rootView, ImageView background,
      LinearLayout buyButton, AppCompatTextView buyPattern, AppCompatTextView buyPatternPurchased,
      AppCompatTextView patternName, AppCompatTextView patternPrice, AppCompatTextView priceGems) {
    this.rootView = rootView;
    this.background = background;
    this.buyButton = buyButton;
    this.buyPattern = buyPattern;
    this.buyPatternPurchased = buyPatternPurchased;
    this.patternName = patternName;
    this.patternPrice = patternPrice;
    this.priceGems = priceGems;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShopPatternItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root, not parent; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.shop_pattern_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShopPatternItemBinding bind(View rootView) {
    int id;
    // Because id tracks the lookup in progress, a row layout lacking only priceGems passes six
    // checks and then reports priceGems; the constructor call after the block is reached only when
    // all seven were found.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buyButton;
      LinearLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buyPattern;
      AppCompatTextView buyPattern = ViewBindings.findChildViewById(rootView, id);
      if (buyPattern == null) {
        break missingId;
      }

      id = R.id.buyPatternPurchased;
      AppCompatTextView buyPatternPurchased = ViewBindings.findChildViewById(rootView, id);
      if (buyPatternPurchased == null) {
        break missingId;
      }

      id = R.id.patternName;
      AppCompatTextView patternName = ViewBindings.findChildViewById(rootView, id);
      if (patternName == null) {
        break missingId;
      }

      id = R.id.patternPrice;
      AppCompatTextView patternPrice = ViewBindings.findChildViewById(rootView, id);
      if (patternPrice == null) {
        break missingId;
      }

      id = R.id.priceGems;
      AppCompatTextView priceGems = ViewBindings.findChildViewById(rootView, id);
      if (priceGems == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has succeeded.
      return new ShopPatternItemBinding((ConstraintLayout) rootView, background, buyButton,
          buyPattern, buyPatternPurchased, patternName, patternPrice, priceGems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
