/*
 * Binds the similar level preview views, which, unlike the other bindings here, are inflated
 * straight into a caller's container instead of under a root of their own. inflate adds the
 * layout's views to parent and binds parent itself, so getRoot returns that container. bind
 * resolves nine ids covering background, foreground and result images, a click area, and the
 * unlock container with its ad, premium and price views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class SimilarLevelPreviewBinding {
  /**
   * rootView is typed View, not a layout class, because it is whatever container was passed to
   * bind, so no cast is applied to it.
   */
  private final View rootView;

  public final ImageView background;

  public final View clickArea;

  public final ImageView imageViewForeground;

  public final ImageView imageViewResult;

  public final ImageView unlockAds;

  public final TextView unlockAdsCount;

  public final LinearLayout unlockContainer;

  public final ImageView unlockPremium;

  public final TextView unlockPrice;

  private SimilarLevelPreviewBinding(View rootView, ImageView background, View clickArea,
      ImageView imageViewForeground, ImageView imageViewResult, ImageView unlockAds,
      TextView unlockAdsCount, LinearLayout unlockContainer, ImageView unlockPremium,
      TextView unlockPrice) {
    this.rootView = rootView;
    this.background = background;
    this.clickArea = clickArea;
    this.imageViewForeground = imageViewForeground;
    this.imageViewResult = imageViewResult;
    this.unlockAds = unlockAds;
    this.unlockAdsCount = unlockAdsCount;
    this.unlockContainer = unlockContainer;
    this.unlockPremium = unlockPremium;
    this.unlockPrice = unlockPrice;
  }

  public View getRoot() {
    return rootView;
  }

  public static SimilarLevelPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because the views are attached into it and bind is then called on parent;
    // a null here would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent and returns
    // parent, so its result is not kept; calling it twice on one parent adds a second set of
    // views.
    inflater.inflate(R.layout.similar_level_item_preview, parent);
    return bind(parent);
  }

  /**
   * Lookups search under rootView, so when reached through inflate they search the whole of
   * parent, not just the views this layout added.
   */
  public static SimilarLevelPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.imageViewForeground;
      ImageView imageViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForeground == null) {
        break missingId;
      }

      id = R.id.imageViewResult;
      ImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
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

      // No cast is needed here because the root field accepts any View; a missing id still throws
      // below with its resource name.
      return new SimilarLevelPreviewBinding(rootView, background, clickArea, imageViewForeground,
          imageViewResult, unlockAds, unlockAdsCount, unlockContainer, unlockPremium, unlockPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
