/*
 * Gives typed access to the eleven required children of the dialog_unlock_pack_small layout, whose
 * root is a ConstraintLayout. The inflate overloads build the layout unattached and pass its root
 * to bind. bind looks up each child in a fixed order and throws NullPointerException naming the
 * first one absent. It then builds the instance through the private constructor, so the fields of
 * a returned binding are never null and never change.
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

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogUnlockPackSmallBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * The four Guideline fields are invisible ConstraintLayout anchors. Moving one from code moves
   * every view constrained to it.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView exit;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatTextView message;

  /**
   * Named no as in the layout id; it is a TextView like exit and confirmButton.
   */
  @NonNull
  public final TextView no;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Parameters must be passed in this order. Four Guideline and several TextView arguments share
   * types, so a misordered call still compiles but wires the wrong view to a field.
   */
  private DialogUnlockPackSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull Guideline bottomGuideline, @NonNull TextView exit,
      @NonNull Guideline leftGuideline, @NonNull AppCompatTextView message, @NonNull TextView no,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView priceText, @NonNull TextView confirmButton,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.background = background;
    this.bottomGuideline = bottomGuideline;
    this.exit = exit;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.no = no;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.priceText = priceText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed to bind, the view to show as the dialog content.
    return rootView;
  }

  @NonNull
  public static DialogUnlockPackSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ size attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockPackSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs. Passing the
    // parent still lets its layout params be applied.
    View root = inflater.inflate(R.layout.dialog_unlock_pack_small, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockPackSmallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Field names and id names differ in this method: bottomGuideline uses the id bottom,
      // leftGuideline uses left, and so on.
      id = R.id.bottom;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // Short ids such as left and right are only matched under rootView, so a view with the same
      // id elsewhere in the window is not picked up.
      id = R.id.left;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // If no and exit were both absent, exit is reported, since it is checked earlier.
      id = R.id.no;
      TextView no = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast is reached only after every child is found,
      // so a wrong root type surfaces as ClassCastException rather than a missing-view error.
      return new DialogUnlockPackSmallBinding((ConstraintLayout) rootView, background,
          bottomGuideline, exit, leftGuideline, message, no, rightGuideline, topGuideline,
          priceText, confirmButton, closeButton);
    }
    // id holds the id of the lookup that just failed, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
