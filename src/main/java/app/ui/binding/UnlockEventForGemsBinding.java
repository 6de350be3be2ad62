/*
 * Binds the unlock-event-for-gems dialog: a background image, a message, two text actions and four
 * guidelines framing the content. Both inflate overloads inflate the dialog and pass the root to
 * bind. bind requires all eight children, checks them in a fixed order, and throws a
 * NullPointerException naming the first id it cannot find. A returned instance therefore has no
 * null field.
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

public final class UnlockEventForGemsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Filled from the child whose id is bottom. The left, right and top guidelines come from the ids
   * left, right and top.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView exit;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView no;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  private UnlockEventForGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull Guideline bottomGuideline, @NonNull TextView exit,
      @NonNull Guideline leftGuideline, @NonNull AppCompatTextView message, @NonNull TextView no,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.background = background;
    this.bottomGuideline = bottomGuideline;
    this.exit = exit;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.no = no;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockEventForGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockEventForGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, parent must be non-null because addView
    // is called on it below.
    View root = inflater.inflate(R.layout.dialog_unlock_event_for_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockEventForGemsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break carries the id of the missing child to the
    // error path.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless it is a ConstraintLayout; it runs only
      // after all lookups succeed.
      return new UnlockEventForGemsBinding((ConstraintLayout) rootView, background, bottomGuideline,
          exit, leftGuideline, message, no, rightGuideline, topGuideline);
    }
    // The numeric id becomes its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
