/*
 * Binds the views of a slide item layout whose root is a ConstraintLayout to typed final fields.
 * inflate builds the tree and passes it to bind, which finds each of the 14 required children by
 * id and creates the object only when all exist, otherwise throwing with the missing id's resource
 * name. There is no one-argument inflate here, so callers always supply the parent and the attach
 * choice.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSlideColoringBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id animationView feeds this field and previewView feeds previewImage, so field names and
   * layout ids differ; search by id when matching fields to the layout.
   */
  @NonNull
  public final FrameLayout animationLayout;

  /**
   * Typed as plain View, so bind applies no cast and a view of any class with this id is accepted.
   */
  @NonNull
  public final View borderView;

  @NonNull
  public final View clickAreaView;

  @NonNull
  public final View leftDividerView;

  @NonNull
  public final LinearLayout lockAreaLayout;

  @NonNull
  public final TextView lockTimeHoursText;

  @NonNull
  public final TextView lockTimeMinutesText;

  @NonNull
  public final TextView lockTimeSecondsText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView puzzleLabelText;

  @NonNull
  public final View rightDividerView;

  @NonNull
  public final ImageView unlockAdsIcon;

  @NonNull
  public final TextView unlockAdsCountText;

  @NonNull
  public final LinearLayout unlockContainerLayout;

  /**
   * Private and reached only from bind once all lookups succeed. The four View parameters share a
   * type, and so do the three lock time texts, so swapped arguments would compile yet bind the
   * wrong view to a field.
   */
  private ItemSlideColoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationLayout, @NonNull View borderView, @NonNull View clickAreaView,
      @NonNull View leftDividerView, @NonNull LinearLayout lockAreaLayout,
      @NonNull TextView lockTimeHoursText, @NonNull TextView lockTimeMinutesText,
      @NonNull TextView lockTimeSecondsText, @NonNull ImageView previewImage,
      @NonNull TextView puzzleLabelText, @NonNull View rightDividerView,
      @NonNull ImageView unlockAdsIcon, @NonNull TextView unlockAdsCountText,
      @NonNull LinearLayout unlockContainerLayout) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.borderView = borderView;
    this.clickAreaView = clickAreaView;
    this.leftDividerView = leftDividerView;
    this.lockAreaLayout = lockAreaLayout;
    this.lockTimeHoursText = lockTimeHoursText;
    this.lockTimeMinutesText = lockTimeMinutesText;
    this.lockTimeSecondsText = lockTimeSecondsText;
    this.previewImage = previewImage;
    this.puzzleLabelText = puzzleLabelText;
    this.rightDividerView = rightDividerView;
    this.unlockAdsIcon = unlockAdsIcon;
    this.unlockAdsCountText = unlockAdsCountText;
    this.unlockContainerLayout = unlockContainerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater give the root layout params for that parent, while
   * attachToRoot false keeps the returned view the item root; attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static ItemSlideColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slide_coloring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideColoringBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that had no view.
    missingId: {
      id = R.id.animationView;
      FrameLayout animationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.border;
      // No cast is needed because the field type is View, so a null result is the only way this
      // lookup can fail.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.clickArea;
      View clickAreaView = ViewBindings.findChildViewById(rootView, id);
      if (clickAreaView == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      View leftDividerView = ViewBindings.findChildViewById(rootView, id);
      if (leftDividerView == null) {
        break missingId;
      }

      id = R.id.lockArea;
      LinearLayout lockAreaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockAreaLayout == null) {
        break missingId;
      }

      id = R.id.lockTimeHours;
      TextView lockTimeHoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockTimeHoursText == null) {
        break missingId;
      }

      id = R.id.lockTimeMinutes;
      TextView lockTimeMinutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockTimeMinutesText == null) {
        break missingId;
      }

      id = R.id.lockTimeSeconds;
      TextView lockTimeSecondsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockTimeSecondsText == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.puzzleLabel;
      TextView puzzleLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (puzzleLabelText == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDividerView = ViewBindings.findChildViewById(rootView, id);
      if (rightDividerView == null) {
        break missingId;
      }

      id = R.id.unlockAds;
      ImageView unlockAdsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlockAdsIcon == null) {
        break missingId;
      }

      id = R.id.unlockAdsCount;
      TextView unlockAdsCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockAdsCountText == null) {
        break missingId;
      }

      id = R.id.unlockContainer;
      LinearLayout unlockContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockContainerLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even when every child was found.
      return new ItemSlideColoringBinding((ConstraintLayout) rootView, animationLayout, borderView,
          clickAreaView, leftDividerView, lockAreaLayout, lockTimeHoursText, lockTimeMinutesText,
          lockTimeSecondsText, previewImage, puzzleLabelText, rightDividerView, unlockAdsIcon,
          unlockAdsCountText, unlockContainerLayout);
    }
    // Runs only after a break and reports the first absent view in lookup order: with
    // lockTimeMinutes and unlockAds both absent, the message names lockTimeMinutes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
