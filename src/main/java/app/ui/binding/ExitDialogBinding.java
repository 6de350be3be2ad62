/*
 * Holds typed references to the views of the exit dialog layout so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id, fails fast if any is absent, and otherwise returns a binding
 * whose fields point at those children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ExitDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final AppCompatTextView exit;

  public final AppCompatTextView no;

  public final AppCompatTextView title;

  private ExitDialogBinding(ConstraintLayout rootView, ImageView background, AppCompatTextView exit,
      AppCompatTextView no, AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.exit = exit;
    this.no = no;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExitDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching is then done by
    // hand. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExitDialogBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found; if
    // background and exit exist but no is missing, the message names the no resource.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatTextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.no;
      AppCompatTextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExitDialogBinding((ConstraintLayout) rootView, background, exit, no, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
