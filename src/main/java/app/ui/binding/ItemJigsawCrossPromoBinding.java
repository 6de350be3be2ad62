/*
 * Binds the views of the item_jigsaw_cross_promo layout, a ConstraintLayout holding a background
 * image, three guidelines and two text views, to typed fields. inflate inflates the layout and
 * passes its root to bind. bind looks up each view in order and then builds the binding through
 * the private constructor; a missing view throws a NullPointerException naming its id. There is no
 * one-argument inflate, so callers always supply a parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ItemJigsawCrossPromoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * A guideline only positions other views in the ConstraintLayout, yet all three are required, so
   * a layout lacking any one of them fails to bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView jigsawAds;

  /**
   * Bound from the resource id title, not titleText, so a missing-view message for this field
   * names title.
   */
  @NonNull
  public final AppCompatTextView titleText;

  private ItemJigsawCrossPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull TextView jigsawAds,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.background = background;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.jigsawAds = jigsawAds;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJigsawCrossPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_jigsaw_cross_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJigsawCrossPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.jigsawAds;
      TextView jigsawAds = ViewBindings.findChildViewById(rootView, id);
      if (jigsawAds == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs after all six lookups succeed; a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ItemJigsawCrossPromoBinding((ConstraintLayout) rootView, background, guideline,
          guideline2, guideline3, jigsawAds, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
