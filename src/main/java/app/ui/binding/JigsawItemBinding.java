/*
 * Binds the fifteen child views of the jigsaw list item layout to public final fields: four
 * PreviewView quadrants with their continue markers, dividers, a border, a label and an animation
 * container. inflate builds the item tree under an optional parent and hands its root to bind.
 * bind resolves every id in a fixed order and either returns the filled binding or throws, naming
 * the first id it could not find. Only the three-argument inflate exists, so callers always pass a
 * parent argument, which may be null when attachToParent is false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public final class JigsawItemBinding {
  /**
   * The root stays private and is read through getRoot, whose return type promises a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout animationView;

  public final View border;

  /**
   * The four PreviewView fields name the quadrants of the item, while the matching continueImage
   * fields are plain View references, so only View methods are available on them without a cast.
   */
  public final PreviewView bottomLeftLevel;

  public final PreviewView bottomRightLevel;

  public final View continueImageBottomLeft;

  public final View continueImageBottomRight;

  public final View continueImageTopLeft;

  public final View continueImageTopRight;

  public final View horizontalDivider;

  public final View leftDivider;

  public final TextView puzzleLabel;

  public final View rightDivider;

  public final PreviewView topLeftLevel;

  public final PreviewView topRightLevel;

  public final View verticalDivider;

  private JigsawItemBinding(ConstraintLayout rootView, FrameLayout animationView, View border,
      PreviewView bottomLeftLevel, PreviewView bottomRightLevel, View continueImageBottomLeft,
      View continueImageBottomRight, View continueImageTopLeft, View continueImageTopRight,
      View horizontalDivider, View leftDivider, TextView puzzleLabel, View rightDivider,
      PreviewView topLeftLevel, PreviewView topRightLevel, View verticalDivider) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.border = border;
    this.bottomLeftLevel = bottomLeftLevel;
    this.bottomRightLevel = bottomRightLevel;
    this.continueImageBottomLeft = continueImageBottomLeft;
    this.continueImageBottomRight = continueImageBottomRight;
    this.continueImageTopLeft = continueImageTopLeft;
    this.continueImageTopRight = continueImageTopRight;
    this.horizontalDivider = horizontalDivider;
    this.leftDivider = leftDivider;
    this.puzzleLabel = puzzleLabel;
    this.rightDivider = rightDivider;
    this.topLeftLevel = topLeftLevel;
    this.topRightLevel = topRightLevel;
    this.verticalDivider = verticalDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static JigsawItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so inflate returns the item's root instead of parent; parent, if
    // given, only supplies layout params. When attachToParent is true the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_jigsaw_coloring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JigsawItemBinding bind(View rootView) {
    int id;
    // Each step writes its id to id before searching, so breaking out of this block leaves id
    // naming the first missing view. With animationView and border present but bottomLeftLevel
    // absent, the checks stop at the third lookup and later ids are never searched.
    missingId: {
      id = R.id.animationView;
      FrameLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.bottomLeftLevel;
      PreviewView bottomLeftLevel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLevel == null) {
        break missingId;
      }

      id = R.id.bottomRightLevel;
      PreviewView bottomRightLevel = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLevel == null) {
        break missingId;
      }

      id = R.id.continueImageBottomLeft;
      View continueImageBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (continueImageBottomLeft == null) {
        break missingId;
      }

      id = R.id.continueImageBottomRight;
      View continueImageBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (continueImageBottomRight == null) {
        break missingId;
      }

      id = R.id.continueImageTopLeft;
      View continueImageTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (continueImageTopLeft == null) {
        break missingId;
      }

      id = R.id.continueImageTopRight;
      View continueImageTopRight = ViewBindings.findChildViewById(rootView, id);
      if (continueImageTopRight == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.puzzleLabel;
      TextView puzzleLabel = ViewBindings.findChildViewById(rootView, id);
      if (puzzleLabel == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.topLeftLevel;
      PreviewView topLeftLevel = ViewBindings.findChildViewById(rootView, id);
      if (topLeftLevel == null) {
        break missingId;
      }

      id = R.id.topRightLevel;
      PreviewView topRightLevel = ViewBindings.findChildViewById(rootView, id);
      if (topRightLevel == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all fifteen lookups succeed, so a root of
      // another type surfaces as a ClassCastException rather than the missing-id error.
      return new JigsawItemBinding((ConstraintLayout) rootView, animationView, border,
          bottomLeftLevel, bottomRightLevel, continueImageBottomLeft, continueImageBottomRight,
          continueImageTopLeft, continueImageTopRight, horizontalDivider, leftDivider, puzzleLabel,
          rightDivider, topLeftLevel, topRightLevel, verticalDivider);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry so the
    // exception message is readable; this string is built only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
