/*
 * Holds typed references to every view that the layout dialog_buy_story_remote needs, so callers
 * use fields instead of repeated id lookups. inflate builds the view tree from that layout,
 * attaches it to a parent only when asked, and hands the new root to bind. bind finds each child
 * by id in a fixed order and either returns a populated instance or throws, naming the first id it
 * could not find. All fields are final and set once by the private constructor, so an instance
 * exists only once every required view was found.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class BuyStoryDialogBinding {
  /**
   * The top view of the inflated tree, returned by getRoot; bind casts it to FrameLayout, so a
   * root of any other type fails with a ClassCastException.
   */
  private final FrameLayout rootView;

  public final LinearLayout buyBtn;

  public final AppCompatTextView buyNewPrice;

  public final AppCompatTextView buyOldPrice;

  public final ImageView buyStoryCloseBtn;

  public final LinearLayout buyStoryContainer;

  /**
   * Set from the same root view as rootView rather than from an id lookup, so both fields refer to
   * one object.
   */
  public final FrameLayout rootFrame;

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

  public final ImageView backgroundImage;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the stored references is
   * null.
   */
  private BuyStoryDialogBinding(FrameLayout rootView, LinearLayout buyBtn,
      AppCompatTextView buyNewPrice, AppCompatTextView buyOldPrice, ImageView buyStoryCloseBtn,
      LinearLayout buyStoryContainer, FrameLayout rootFrame, AppCompatTextView discountText,
      ImageView mainImage, ImageView storyBg, AppCompatTextView storyTitle, TextView priceText,
      AppCompatTextView oldPriceText, ImageView closeButton, ImageView storyImage,
      AppCompatTextView titleText, TextView buyButton, ImageView backgroundImage) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.buyNewPrice = buyNewPrice;
    this.buyOldPrice = buyOldPrice;
    this.buyStoryCloseBtn = buyStoryCloseBtn;
    this.buyStoryContainer = buyStoryContainer;
    this.rootFrame = rootFrame;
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
    this.backgroundImage = backgroundImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and
   * nothing is attached.
   */
  public static BuyStoryDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  public static BuyStoryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching. Attachment, when requested, happens in the next step, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_buy_story_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BuyStoryDialogBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the resource id
    // being searched for. That id is the only state the error path after the block uses.
    missingId: {
      id = R.id.buyBtn;
      // findChildViewById searches the descendants of rootView and casts the match to the
      // variable's type. A view with this id but another class throws a ClassCastException here
      // instead of taking the missing-view path.
      LinearLayout buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyNewPrice;
      AppCompatTextView buyNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyNewPrice == null) {
        break missingId;
      }

      id = R.id.buyOldPrice;
      AppCompatTextView buyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyOldPrice == null) {
        break missingId;
      }

      id = R.id.buyStoryCloseBtn;
      ImageView buyStoryCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyStoryCloseBtn == null) {
        break missingId;
      }

      id = R.id.buyStoryContainer;
      LinearLayout buyStoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyStoryContainer == null) {
        break missingId;
      }

      // The cast runs after five lookups have succeeded, so a root that is not a FrameLayout fails
      // at this point rather than at the start.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.discountText;
      AppCompatTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.storyBg;
      ImageView storyBg = ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      id = R.id.storyTitle;
      AppCompatTextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.oldPriceText;
      AppCompatTextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.storyImage;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root is cast again for the
      // rootView field.
      return new BuyStoryDialogBinding((FrameLayout) rootView, buyBtn, buyNewPrice, buyOldPrice,
          buyStoryCloseBtn, buyStoryContainer, rootFrame, discountText, mainImage, storyBg,
          storyTitle, priceText, oldPriceText, closeButton, storyImage, titleText, buyButton,
          backgroundImage);
    }
    // For example, if storyBg is absent, the seven lookups before it succeed and id is left at
    // R.id.storyBg. getResourceName then yields a name in the form package:id/storyBg.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a caller never receives a partially populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
