/*
 * Binds the layout item_story, whose root is a LinearLayout, to typed fields for its twenty-five
 * child views. inflate creates the view against a parent, attaches it only when asked, and passes
 * the new root to bind. bind resolves the children by id in a fixed order and returns a fully
 * populated instance, or throws a NullPointerException naming the first id it could not find.
 * inflate always takes a parent, and the inflater uses it for layout params even when
 * attachToParent is false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class StoryItemBinding {
  /**
   * The root of the item, returned by getRoot; bind casts the view it was given to LinearLayout
   * only at the very end.
   */
  private final LinearLayout rootView;

  public final FrameLayout annotationsContainer;

  public final LinearLayout buyBtnFeatured;

  public final AppCompatTextView buyNewPriceFeatured;

  public final AppCompatTextView buyOldPriceFeatured;

  /**
   * Typed as plain View, so a view of any class with this id passes bind; callers who need a
   * subtype must cast it themselves.
   */
  public final View description;

  public final LinearLayout dialogContainer;

  public final TextView discountTextFeatured;

  public final Button finishButton;

  public final FrameLayout finishButtonContainer;

  public final FrameLayout lockContainer;

  public final TextView nextButton;

  public final FrameLayout nextButtonContainer;

  public final LinearLayout nextButtonContainerFeatured;

  public final FrameLayout particleView;

  public final ImageView previewView;

  public final ConstraintLayout previewViewContainer;

  public final Button resetButton;

  /**
   * Bound like the other children, so a layout without this Space fails bind even though the Space
   * draws nothing.
   */
  public final Space space;

  public final TextView startBonusButton;

  public final FrameLayout startBonusButtonContainer;

  public final TextView startButton;

  public final FrameLayout startButtonContainer;

  public final TextView startDialogButton;

  /**
   * Declared between startDialogButton and its container, the same order in which bind looks the
   * views up and the constructor takes them.
   */
  public final TextView unlockTimeFeatured;

  public final FrameLayout startDialogButtonContainer;

  /**
   * Several parameters share a type: eight are FrameLayout and six are TextView. The compiler
   * therefore cannot catch two of them passed in the wrong position, and the call in bind must
   * follow this exact order.
   */
  private StoryItemBinding(LinearLayout rootView, FrameLayout annotationsContainer,
      LinearLayout buyBtnFeatured, AppCompatTextView buyNewPriceFeatured,
      AppCompatTextView buyOldPriceFeatured, View description, LinearLayout dialogContainer,
      TextView discountTextFeatured, Button finishButton, FrameLayout finishButtonContainer,
      FrameLayout lockContainer, TextView nextButton, FrameLayout nextButtonContainer,
      LinearLayout nextButtonContainerFeatured, FrameLayout particleView, ImageView previewView,
      ConstraintLayout previewViewContainer, Button resetButton, Space space,
      TextView startBonusButton, FrameLayout startBonusButtonContainer, TextView startButton,
      FrameLayout startButtonContainer, TextView startDialogButton,
      TextView unlockTimeFeatured, FrameLayout startDialogButtonContainer) {
    this.rootView = rootView;
    this.annotationsContainer = annotationsContainer;
    this.buyBtnFeatured = buyBtnFeatured;
    this.buyNewPriceFeatured = buyNewPriceFeatured;
    this.buyOldPriceFeatured = buyOldPriceFeatured;
    this.description = description;
    this.dialogContainer = dialogContainer;
    this.discountTextFeatured = discountTextFeatured;
    this.finishButton = finishButton;
    this.finishButtonContainer = finishButtonContainer;
    this.lockContainer = lockContainer;
    this.nextButton = nextButton;
    this.nextButtonContainer = nextButtonContainer;
    this.nextButtonContainerFeatured = nextButtonContainerFeatured;
    this.particleView = particleView;
    this.previewView = previewView;
    this.previewViewContainer = previewViewContainer;
    this.resetButton = resetButton;
    this.space = space;
    this.startBonusButton = startBonusButton;
    this.startBonusButtonContainer = startBonusButtonContainer;
    this.startButton = startButton;
    this.startButtonContainer = startButtonContainer;
    this.startDialogButton = startDialogButton;
    this.unlockTimeFeatured = unlockTimeFeatured;
    this.startDialogButtonContainer = startDialogButtonContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies the layout params for the item root even when attachToParent is false. If
   * attachToParent is true and parent is null, addView throws a NullPointerException.
   */
  public static StoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the item's own root, which bind casts to
    // LinearLayout; returning the parent instead could break that cast.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoryItemBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out with id naming that child. The only other way out of the block
    // is the return at its end.
    missingId: {
      id = R.id.annotationsContainer;
      FrameLayout annotationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (annotationsContainer == null) {
        break missingId;
      }

      id = R.id.buyBtnFeatured;
      LinearLayout buyBtnFeatured = ViewBindings.findChildViewById(rootView, id);
      if (buyBtnFeatured == null) {
        break missingId;
      }

      id = R.id.buyNewPriceFeatured;
      AppCompatTextView buyNewPriceFeatured = ViewBindings.findChildViewById(rootView, id);
      if (buyNewPriceFeatured == null) {
        break missingId;
      }

      id = R.id.buyOldPriceFeatured;
      AppCompatTextView buyOldPriceFeatured = ViewBindings.findChildViewById(rootView, id);
      if (buyOldPriceFeatured == null) {
        break missingId;
      }

      id = R.id.description;
      // Because the variable is a plain View, this lookup can fail only when the view is absent,
      // never through a class mismatch.
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.discountTextFeatured;
      TextView discountTextFeatured = ViewBindings.findChildViewById(rootView, id);
      if (discountTextFeatured == null) {
        break missingId;
      }

      id = R.id.finishButton;
      // As with every typed lookup here, a view with the right id but a class other than Button
      // throws a ClassCastException from the generic cast in findChildViewById. It does not
      // produce the missing-view message.
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.finishButtonContainer;
      FrameLayout finishButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishButtonContainer == null) {
        break missingId;
      }

      id = R.id.lockContainer;
      FrameLayout lockContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonContainer;
      FrameLayout nextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonContainer == null) {
        break missingId;
      }

      id = R.id.nextButtonContainerFeatured;
      LinearLayout nextButtonContainerFeatured = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonContainerFeatured == null) {
        break missingId;
      }

      id = R.id.particleView;
      FrameLayout particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.previewViewContainer;
      ConstraintLayout previewViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewViewContainer == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.startBonusButton;
      TextView startBonusButton = ViewBindings.findChildViewById(rootView, id);
      if (startBonusButton == null) {
        break missingId;
      }

      id = R.id.startBonusButtonContainer;
      FrameLayout startBonusButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startBonusButtonContainer == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.startButtonContainer;
      FrameLayout startButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startButtonContainer == null) {
        break missingId;
      }

      id = R.id.startDialogButton;
      TextView startDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (startDialogButton == null) {
        break missingId;
      }

      id = R.id.unlockTimeFeatured;
      // This lookup comes before startDialogButtonContainer, so if both views are missing, the
      // message names unlockTimeFeatured.
      TextView unlockTimeFeatured = ViewBindings.findChildViewById(rootView, id);
      if (unlockTimeFeatured == null) {
        break missingId;
      }

      id = R.id.startDialogButtonContainer;
      FrameLayout startDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDialogButtonContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the argument order must match the
      // constructor's parameter list exactly.
      return new StoryItemBinding((LinearLayout) rootView, annotationsContainer, buyBtnFeatured,
          buyNewPriceFeatured, buyOldPriceFeatured, description, dialogContainer,
          discountTextFeatured, finishButton, finishButtonContainer, lockContainer, nextButton,
          nextButtonContainer, nextButtonContainerFeatured, particleView, previewView,
          previewViewContainer, resetButton, space, startBonusButton, startBonusButtonContainer,
          startButton, startButtonContainer, startDialogButton, unlockTimeFeatured,
          startDialogButtonContainer);
    }
    // For example, if lockContainer is absent, the nine lookups before it succeed and id stays
    // R.id.lockContainer. The message then ends with a name in the form package:id/lockContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception aborts binding entirely, so a partially built item is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
