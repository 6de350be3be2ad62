/*
 * Binds the story_shop_item_remote layout: a ConstraintLayout root plus ten required child views
 * held in final public fields. inflate creates the tree, optionally adds it to parent, and passes
 * it to bind. bind checks the children in a fixed order and throws a NullPointerException naming
 * the first missing one, so a returned binding never has a null field.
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
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public final class StoryShopItemRemoteBinding {
  /**
   * Root that bind received, cast to ConstraintLayout, and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buyStoryBtn;

  @NonNull
  public final AppCompatTextView buyStoryTitle;

  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final AppCompatTextView newPrice;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final TextView playStoryBtn;

  @NonNull
  public final ImageView saleLabel;

  @NonNull
  public final ImageView storyBg;

  @NonNull
  public final FrameLayout storyImage;

  /**
   * Typed as the app's StrokedTextView. bind casts its lookup to that class, so another view type
   * under this id fails with ClassCastException.
   */
  @NonNull
  public final StrokedTextView title;

  /**
   * Only bind calls this, after every lookup has passed its null check, so the stored references
   * are all non-null.
   */
  private StoryShopItemRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buyStoryBtn, @NonNull AppCompatTextView buyStoryTitle,
      @NonNull FrameLayout itemRoot, @NonNull AppCompatTextView newPrice,
      @NonNull AppCompatTextView oldPrice, @NonNull TextView playStoryBtn,
      @NonNull ImageView saleLabel, @NonNull ImageView storyBg, @NonNull FrameLayout storyImage,
      @NonNull StrokedTextView title) {
    this.rootView = rootView;
    this.buyStoryBtn = buyStoryBtn;
    this.buyStoryTitle = buyStoryTitle;
    this.itemRoot = itemRoot;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.playStoryBtn = playStoryBtn;
    this.saleLabel = saleLabel;
    this.storyBg = storyBg;
    this.storyImage = storyImage;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only shapes the root's layout parameters during inflation. It must be non-null when
   * attachToParent is true, because addView is then called on it before bind.
   */
  @NonNull
  public static StoryShopItemRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_shop_item_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryShopItemRemoteBinding bind(@NonNull View rootView) {
    // Each required view records its id first so a missing one can be named in the error.
    int id;
    // Each check sets id before looking the view up, so a break carries the right id to the throw.
    // The first missing view ends the checks, and later ones are skipped.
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

      id = R.id.playStoryBtn;
      TextView playStoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (playStoryBtn == null) {
        break missingId;
      }

      id = R.id.saleLabel;
      ImageView saleLabel = ViewBindings.findChildViewById(rootView, id);
      if (saleLabel == null) {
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

      id = R.id.title;
      StrokedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after all ten lookups succeed, and a
      // root of another class throws ClassCastException here.
      return new StoryShopItemRemoteBinding((ConstraintLayout) rootView, buyStoryBtn, buyStoryTitle,
          itemRoot, newPrice, oldPrice, playStoryBtn, saleLabel, storyBg, storyImage, title);
    }
    // Reached only through a break. For example, if title is missing, the nine earlier checks pass
    // and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
