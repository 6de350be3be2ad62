/*
 * Binds the views of the dialog_coloring_event layout into one object. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up each child by id and passes
 * them all to the private constructor. Because a binding can only come out of bind, every public
 * field is non-null once it exists. A missing child stops bind with a NullPointerException that
 * names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class DialogColoringEventBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final ImageView close;

  public final TextView goButton;

  public final View line;

  public final Space rightSpace;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking up a
   * child for it.
   */
  public final ConstraintLayout container;

  public final AppCompatTextView text;

  public final AppCompatTextView title;

  public final Space topSpace;

  private DialogColoringEventBinding(ConstraintLayout rootView,
      ImageView background, ImageView close, TextView goButton,
      View line, Space rightSpace, ConstraintLayout container,
      AppCompatTextView text, AppCompatTextView title,
      Space topSpace) {
    this.rootView = rootView;
    this.background = background;
    this.close = close;
    this.goButton = goButton;
    this.line = line;
    this.rightSpace = rightSpace;
    this.container = container;
    this.text = text;
    this.title = title;
    this.topSpace = topSpace;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  public static DialogColoringEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogColoringEventBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The addView below adds it only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coloring_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogColoringEventBinding bind(View rootView) {
    int id;
    // Looks up each required child; the first missing one breaks out with its id.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.goBtn;
      TextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      // This cast runs before text, title and topSpace are checked. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even if one of those later
      // children is also absent.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new DialogColoringEventBinding((ConstraintLayout) rootView, background, close, goButton,
          line, rightSpace, container, text, title, topSpace);
    }
    // id still holds the lookup that failed. If close is missing, the break leaves id as
    // R.id.close, and getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
