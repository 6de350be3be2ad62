/*
 * Wraps the shop sale item layout. Its ConstraintLayout root holds a buy button with its title,
 * two price texts, two name images, a background image and two FrameLayouts. inflate attaches the
 * new tree if asked and then calls bind, which looks up nine child views in order and throws a
 * NullPointerException naming the first one that is absent. When all nine are found, the root is
 * cast and the binding is built; the object holds only these references.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class StoryRemoteShopSaleItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buyStoryBtn;

  @NonNull
  public final AppCompatTextView buyStoryTitle;

  /**
   * This is found by id among the root's children, so it is a separate view from the root that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final ImageView nameImage1;

  @NonNull
  public final ImageView nameImage2;

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final ImageView storyBg;

  @NonNull
  public final FrameLayout storyImage;

  private StoryRemoteShopSaleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buyStoryBtn, @NonNull AppCompatTextView buyStoryTitle,
      @NonNull FrameLayout itemRoot, @NonNull ImageView nameImage1, @NonNull ImageView nameImage2,
      @NonNull AppCompatTextView newPrice, @NonNull AppCompatTextView oldPrice,
      @NonNull ImageView storyBg, @NonNull FrameLayout storyImage) {
    this.rootView = rootView;
    this.buyStoryBtn = buyStoryBtn;
    this.buyStoryTitle = buyStoryTitle;
    this.itemRoot = itemRoot;
    this.nameImage1 = nameImage1;
    this.nameImage2 = nameImage2;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.storyBg = storyBg;
    this.storyImage = storyImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryRemoteShopSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attach is false; any attaching happens below and only when asked, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.story_remote_shop_sale_item, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException, but only after inflation has already
      // happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryRemoteShopSaleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // Each step assigns id first, so a break leaves id on the view that failed; for example, a
    // missing oldPrice after six successful lookups gives R.id.oldPrice.
    missingId: {
      id = R.id.buyStoryBtn;
      LinearLayout buyStoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyStoryBtn == null) {
        break missingId;
      }

      id = R.id.buyStoryTitle;
      AppCompatTextView buyStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyStoryTitle == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.nameImage1;
      ImageView nameImage1 = ViewBindings.findChildViewById(rootView, id);
      if (nameImage1 == null) {
        break missingId;
      }

      id = R.id.nameImage2;
      ImageView nameImage2 = ViewBindings.findChildViewById(rootView, id);
      if (nameImage2 == null) {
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

      id = R.id.storyBg;
      ImageView storyBg = ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      id = R.id.storyImage;
      FrameLayout storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type that still holds all nine
      // ids fails here with a ClassCastException.
      return new StoryRemoteShopSaleItemBinding((ConstraintLayout) rootView, buyStoryBtn,
          buyStoryTitle, itemRoot, nameImage1, nameImage2, newPrice, oldPrice, storyBg, storyImage);
    }
    // getResourceName converts the stored numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
