/*
 * Binds the eighteen child views of the jigsaw preview item to final fields. inflate always adds
 * the layout to a required parent and then binds against that parent, so getRoot returns the
 * container passed in, not a view created from the layout. bind checks each view in a fixed order,
 * from background to countText, and throws a NullPointerException naming the first id it cannot
 * find. The private constructor runs only when every view is present. The root is kept as a plain
 * View, so no root cast can fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.premium.coloring.book.R;

public final class ItemJigsawPreviewRightBinding {
  /**
   * This holds whatever view bind received; after inflate, it is the parent container itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ShapeableImageView imageViewForeground;

  @NonNull
  public final ShapeableImageView imageViewResult;

  @NonNull
  public final TextView newIndicator;

  @NonNull
  public final ImageView unlockAds;

  @NonNull
  public final TextView unlockAdsCount;

  @NonNull
  public final LinearLayout unlockContainer;

  @NonNull
  public final ImageView unlockPremium;

  @NonNull
  public final TextView unlockPrice;

  @NonNull
  public final ImageView boxIcon;

  @NonNull
  public final ShapeableImageView imagePreview;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView countText;

  /**
   * The constructor assigns each view as passed; bind has already confirmed that all eighteen are
   * non-null.
   */
  private ItemJigsawPreviewRightBinding(@NonNull View rootView, @NonNull ImageView background,
      @NonNull ShapeableImageView imageViewForeground,
      @NonNull ShapeableImageView imageViewResult, @NonNull TextView newIndicator,
      @NonNull ImageView unlockAds, @NonNull TextView unlockAdsCount,
      @NonNull LinearLayout unlockContainer, @NonNull ImageView unlockPremium,
      @NonNull TextView unlockPrice, @NonNull ImageView boxIcon,
      @NonNull ShapeableImageView imagePreview, @NonNull ShapeableImageView imageView,
      @NonNull TextView labelView, @NonNull LinearLayout priceContainer,
      @NonNull TextView priceText, @NonNull ImageView videoIcon, @NonNull ImageView premiumIcon,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.background = background;
    this.imageViewForeground = imageViewForeground;
    this.imageViewResult = imageViewResult;
    this.newIndicator = newIndicator;
    this.unlockAds = unlockAds;
    this.unlockAdsCount = unlockAdsCount;
    this.unlockContainer = unlockContainer;
    this.unlockPremium = unlockPremium;
    this.unlockPrice = unlockPrice;
    this.boxIcon = boxIcon;
    this.imagePreview = imagePreview;
    this.imageView = imageView;
    this.labelView = labelView;
    this.priceContainer = priceContainer;
    this.priceText = priceText;
    this.videoIcon = videoIcon;
    this.premiumIcon = premiumIcon;
    this.countText = countText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload with a flag or a nullable parent; the layout is always attached to
   * parent.
   */
  @NonNull
  public static ItemJigsawPreviewRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent.
    // Its return value is not used, because the lookups run against parent.
    inflater.inflate(R.layout.item_jigsaw_preview_right, parent);
    // Because parent is bound, the lookups search everything under parent, and getRoot will return
    // parent.
    return bind(parent);
  }

  @NonNull
  public static ItemJigsawPreviewRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if the first eleven lookups succeed and imageView fails, id is R.id.imageView.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.imageViewForeground;
      ShapeableImageView imageViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForeground == null) {
        break missingId;
      }

      id = R.id.imageViewResult;
      ShapeableImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
        break missingId;
      }

      id = R.id.newIndicator;
      TextView newIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newIndicator == null) {
        break missingId;
      }

      id = R.id.unlockAds;
      ImageView unlockAds = ViewBindings.findChildViewById(rootView, id);
      if (unlockAds == null) {
        break missingId;
      }

      id = R.id.unlockAdsCount;
      TextView unlockAdsCount = ViewBindings.findChildViewById(rootView, id);
      if (unlockAdsCount == null) {
        break missingId;
      }

      id = R.id.unlockContainer;
      LinearLayout unlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlockContainer == null) {
        break missingId;
      }

      id = R.id.unlockPremium;
      ImageView unlockPremium = ViewBindings.findChildViewById(rootView, id);
      if (unlockPremium == null) {
        break missingId;
      }

      id = R.id.unlockPrice;
      TextView unlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (unlockPrice == null) {
        break missingId;
      }

      id = R.id.boxIcon;
      ImageView boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ShapeableImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View type is accepted as the root.
      return new ItemJigsawPreviewRightBinding(rootView, background, imageViewForeground,
          imageViewResult, newIndicator, unlockAds, unlockAdsCount, unlockContainer, unlockPremium,
          unlockPrice, boxIcon, imagePreview, imageView, labelView, priceContainer, priceText,
          videoIcon, premiumIcon, countText);
    }
    // This is reached only through a break; the package:type/entry resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
