/*
 * Wraps the view tree of the dialog_buy_story_black_friday layout and exposes its required child
 * views as final fields. inflate builds the tree from the layout, attaches it to a parent if
 * asked, and hands it to bind. bind looks up each child by id in a fixed order, casts it to its
 * widget type, and either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so every instance comes from bind with all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogBuyStoryBlackFridayBinding {
  private final FrameLayout rootView;

  public final LinearLayout buyBtn;

  public final AppCompatTextView buyNewPrice;

  public final AppCompatTextView buyOldPrice;

  public final ImageView buyStoryCloseBtn;

  public final LinearLayout buyStoryContainer;

  /**
   * The root FrameLayout itself, not a child found by id; bind passes one reference both here and
   * to rootView, so this field and getRoot() return the same view.
   */
  public final FrameLayout rootContainer;

  public final AppCompatTextView discountText;

  public final ImageView mainImage;

  public final ImageView storyBg;

  public final AppCompatTextView storyTitle;

  public final TextView priceText;

  public final AppCompatTextView oldPriceText;

  public final ImageView closeButton;

  public final ImageView storyImage;

  public final AppCompatTextView titleText;

  public final TextView buyButton;

  /**
   * Only stores views that bind has already found and checked for null; it does no lookups or
   * checks of its own.
   */
  private DialogBuyStoryBlackFridayBinding(FrameLayout rootView, LinearLayout buyBtn,
      AppCompatTextView buyNewPrice, AppCompatTextView buyOldPrice, ImageView buyStoryCloseBtn,
      LinearLayout buyStoryContainer, FrameLayout rootContainer, AppCompatTextView discountText,
      ImageView mainImage, ImageView storyBg, AppCompatTextView storyTitle, TextView priceText,
      AppCompatTextView oldPriceText, ImageView closeButton, ImageView storyImage,
      AppCompatTextView titleText, TextView buyButton) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.buyNewPrice = buyNewPrice;
    this.buyOldPrice = buyOldPrice;
    this.buyStoryCloseBtn = buyStoryCloseBtn;
    this.buyStoryContainer = buyStoryContainer;
    this.rootContainer = rootContainer;
    this.discountText = discountText;
    this.mainImage = mainImage;
    this.storyBg = storyBg;
    this.storyTitle = storyTitle;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.closeButton = closeButton;
    this.storyImage = storyImage;
    this.titleText = titleText;
    this.buyButton = buyButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root have no container to
   * resolve against, and the view is left unattached.
   */
  public static DialogBuyStoryBlackFridayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBuyStoryBlackFridayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while parent still supplies layout params; the addView below does the attaching.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_buy_story_black_friday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBuyStoryBlackFridayBinding bind(View rootView) {
    // Each step assigns the id before searching, so after a break this still holds the id of the
    // view that was missing.
    int id;
    // A break leaves this labeled block and skips the return, falling through to the throw below.
    // Example: if buyBtn through buyStoryContainer are found but discountText is not, id equals
    // R.id.discountText at the break and the exception names that resource.
    missingId: {
      id = R.id.buyBtn;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // instead of the missing-view error.
      LinearLayout buyBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }
      id = R.id.buyNewPrice;
      AppCompatTextView buyNewPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyNewPrice == null) {
        break missingId;
      }
      id = R.id.buyOldPrice;
      AppCompatTextView buyOldPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buyOldPrice == null) {
        break missingId;
      }
      id = R.id.buyStoryCloseBtn;
      ImageView buyStoryCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buyStoryCloseBtn == null) {
        break missingId;
      }
      id = R.id.buyStoryContainer;
      LinearLayout buyStoryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyStoryContainer == null) {
        break missingId;
      }

      // Casts the root itself instead of searching for it; a root that is not a FrameLayout throws
      // ClassCastException here, before the later ids are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.discountText;
      AppCompatTextView discountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }
      id = R.id.mainImage;
      ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }
      id = R.id.storyBg;
      ImageView storyBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }
      id = R.id.storyTitle;
      AppCompatTextView storyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.oldPriceText;
      AppCompatTextView oldPriceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.storyImage;
      ImageView storyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // rootContainer is passed twice, filling both the private root and the public rootContainer
      // field.
      return new DialogBuyStoryBlackFridayBinding(rootContainer, buyBtn, buyNewPrice,
          buyOldPrice, buyStoryCloseBtn, buyStoryContainer, rootContainer, discountText, mainImage,
          storyBg, storyTitle, priceText, oldPriceText, closeButton, storyImage, titleText,
          buyButton);
    }
    // Reached only after a break; turns the numeric id into its full resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
