/*
 * Binds the dialog_patterns_intro layout, giving typed access to nine required views and to the
 * ConstraintLayout root. inflate inflates the layout, attaches it to a parent only when asked, and
 * calls bind. bind checks the ids in a fixed order, throws for the first one with no view, and
 * only casts the root once all nine children have been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPatternsIntroBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final ImageView close;

  public final TextView equals;

  public final ImageView hand;

  public final AppCompatTextView message;

  public final TextView ok;

  public final ImageView patternPlate;

  public final TextView price;

  public final TextView result;

  /**
   * Holds the root ConstraintLayout itself; bind passes the same reference here and to rootView,
   * so this field and getRoot() are one view.
   */
  public final ConstraintLayout rootLayout;

  private DialogPatternsIntroBinding(ConstraintLayout rootView, ImageView background,
      ImageView close, TextView equals, ImageView hand, AppCompatTextView message, TextView ok,
      ImageView patternPlate, TextView price, TextView result, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.background = background;
    this.close = close;
    this.equals = equals;
    this.hand = hand;
    this.message = message;
    this.ok = ok;
    this.patternPlate = patternPlate;
    this.price = price;
    this.result = result;
    this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogPatternsIntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPatternsIntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the layout's root comes back rather than parent; if
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_patterns_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPatternsIntroBinding bind(View rootView) {
    // Assigned before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    // Example: if background, close and equals are found but hand is not, the break leaves id as
    // R.id.hand and the throw after the block names that resource.
    missingId: {
      id = R.id.background;
      // A view of another class under this id makes the cast throw ClassCastException rather than
      // the missing-view error.
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.equals;
      TextView equals = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equals == null) {
        break missingId;
      }
      id = R.id.hand;
      ImageView hand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }
      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.ok;
      TextView ok = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }
      id = R.id.patternPlate;
      ImageView patternPlate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (patternPlate == null) {
        break missingId;
      }
      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.result;
      TextView result = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Cast only after every child lookup has passed, so a root that is not a ConstraintLayout is
      // reported after the ids, not before.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DialogPatternsIntroBinding(rootLayout, background, close, equals, hand, message, ok, patternPlate, price, result, rootLayout);
    }
    // Only reached through a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
