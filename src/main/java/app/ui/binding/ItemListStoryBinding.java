/*
 * Binds the item_list_story layout, a ConstraintLayout root with sixteen required child views,
 * into final public fields. Only the three-argument inflate exists, so callers always state a
 * parent, or null, together with whether to attach. It inflates without attaching, adds the root
 * to parent when asked, then calls bind. bind looks each child up in a fixed order and throws a
 * NullPointerException naming the first one missing, so every field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public final class ItemListStoryBinding {
  /**
   * Root that bind received, cast to ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blackFridayMark;

  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final ImageView nameImage1;

  @NonNull
  public final ImageView nameImage2;

  @NonNull
  public final ImageView newIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final ImageView storyBg;

  @NonNull
  public final ImageView storyBottom;

  @NonNull
  public final FrameLayout storyImage;

  /**
   * Uses the app's StrokedTextView type. The lookup in bind is cast to it, so a different view
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final StrokedTextView storyProgress;

  @NonNull
  public final View storyStartBackground;

  @NonNull
  public final FrameLayout storyStartBtn;

  @NonNull
  public final TextView storyText;

  @NonNull
  public final TextView storyText2;

  @NonNull
  public final ImageView storyTop;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * there before being stored.
   */
  private ItemListStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blackFridayMark, @NonNull FrameLayout itemRoot,
      @NonNull ImageView nameImage1, @NonNull ImageView nameImage2,
      @NonNull ImageView newIndicator, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView startText, @NonNull ImageView storyBg,
      @NonNull ImageView storyBottom, @NonNull FrameLayout storyImage,
      @NonNull StrokedTextView storyProgress, @NonNull View storyStartBackground,
      @NonNull FrameLayout storyStartBtn, @NonNull TextView storyText,
      @NonNull TextView storyText2, @NonNull ImageView storyTop) {
    this.rootView = rootView;
    this.blackFridayMark = blackFridayMark;
    this.itemRoot = itemRoot;
    this.nameImage1 = nameImage1;
    this.nameImage2 = nameImage2;
    this.newIndicator = newIndicator;
    this.progressBar = progressBar;
    this.startText = startText;
    this.storyBg = storyBg;
    this.storyBottom = storyBottom;
    this.storyImage = storyImage;
    this.storyProgress = storyProgress;
    this.storyStartBackground = storyStartBackground;
    this.storyStartBtn = storyStartBtn;
    this.storyText = storyText;
    this.storyText2 = storyText2;
    this.storyTop = storyTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters during inflation, because attaching happens separately
   * through addView. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemListStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a required view is missing, the root is left attached to
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ItemListStoryBinding bind(@NonNull View rootView) {
    // Each required view records its id first so a missing one can be named in the error.
    int id;
    // Every lookup sets id first and breaks out on null. The block can end normally only through
    // its return, and any break falls through to the throw below.
    missingId: {
      // This field's resource id is the underscored black_friday_mark, so a failure here reports
      // that underscored name rather than the camel-cased field name.
      id = R.id.black_friday_mark;
      ImageView blackFridayMark = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayMark == null) {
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

      id = R.id.newIndicator;
      ImageView newIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startText;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.storyBg;
      ImageView storyBg = ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      id = R.id.storyBottom;
      ImageView storyBottom = ViewBindings.findChildViewById(rootView, id);
      if (storyBottom == null) {
        break missingId;
      }

      id = R.id.storyImage;
      FrameLayout storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.storyProgress;
      StrokedTextView storyProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyProgress == null) {
        break missingId;
      }

      id = R.id.storyStartBackground;
      View storyStartBackground = ViewBindings.findChildViewById(rootView, id);
      if (storyStartBackground == null) {
        break missingId;
      }

      id = R.id.storyStartBtn;
      FrameLayout storyStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyStartBtn == null) {
        break missingId;
      }

      id = R.id.storyText;
      TextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.storyText2;
      TextView storyText2 = ViewBindings.findChildViewById(rootView, id);
      if (storyText2 == null) {
        break missingId;
      }

      id = R.id.storyTop;
      ImageView storyTop = ViewBindings.findChildViewById(rootView, id);
      if (storyTop == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemListStoryBinding((ConstraintLayout) rootView, blackFridayMark, itemRoot,
          nameImage1, nameImage2, newIndicator, progressBar, startText, storyBg, storyBottom,
          storyImage, storyProgress, storyStartBackground, storyStartBtn, storyText, storyText2,
          storyTop);
    }
    // For example, if storyText2 alone is absent, every earlier check passes and id holds
    // storyText2's id, so the message ends in id/storyText2. storyTop is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
