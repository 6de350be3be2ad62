/*
 * Binds the dialog_locked_event layout, whose ConstraintLayout root and five required children are
 * kept in final fields. Either inflate method creates the view tree and calls bind, which checks
 * each child in order. bind throws a NullPointerException naming the first absent id, so a
 * returned binding has no null fields.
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

public final class DialogLockedEventBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final AppCompatTextView keys;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final AppCompatTextView title;

  private DialogLockedEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView keyImage, @NonNull AppCompatTextView keys,
      @NonNull TextView okBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.keyImage = keyImage;
    this.keys = keys;
    this.okBtn = okBtn;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given a container's layout
   * parameters.
   */
  @NonNull
  public static DialogLockedEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * after inflation.
   */
  @NonNull
  public static DialogLockedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_locked_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockedEventBinding bind(@NonNull View rootView) {
    // Each required view records its id first so a missing one can be named in the error.
    int id;
    // A break skips the return and reaches the throw, with id still naming the missing view. For
    // example, a missing okBtn is reported while title is never looked up.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.keyImage;
      ImageView keyImage = ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.keys;
      AppCompatTextView keys = ViewBindings.findChildViewById(rootView, id);
      if (keys == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have passed.
      return new DialogLockedEventBinding((ConstraintLayout) rootView, background, keyImage, keys,
          okBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
