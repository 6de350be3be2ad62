/*
 * Inflates the dialog_event_info layout and holds typed references to its ConstraintLayout root
 * and five required child views. Either inflate overload ends in bind, which looks each child up
 * by id in a fixed order and throws as soon as one is missing, so a returned binding never holds a
 * null view. The fields are final and set once by the private constructor, so instances come only
 * from inflate or bind.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class EventInfoDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatTextView title;

  private EventInfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull TextView continueBtn, @NonNull View line, @NonNull TextView text,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.continueBtn = continueBtn;
    this.line = line;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToParent false, so the root gets layout params
   * resolved against parent without being added; the add happens here afterwards when requested.
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static EventInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_event_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so leaving this block early lets the code after it name
    // exactly the view that was absent.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EventInfoDialogBinding((ConstraintLayout) rootView, background, continueBtn, line,
          text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
