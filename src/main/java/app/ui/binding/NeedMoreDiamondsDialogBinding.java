/*
 * Creates and wraps the need-more-diamonds dialog view. inflate builds the layout and passes its
 * root to bind. bind requires five children and stores them, with the ConstraintLayout root, in
 * final fields that getRoot and callers read. If a child is absent, bind stops with a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class NeedMoreDiamondsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView ok;

  @NonNull
  public final ImageView previewView;

  private NeedMoreDiamondsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView closeBtn,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView ok,
      @NonNull ImageView previewView) {
    this.rootView = rootView;
    this.background = background;
    this.closeBtn = closeBtn;
    this.description = description;
    this.ok = ok;
    this.previewView = previewView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedMoreDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root is not attached and its layout params are not resolved against
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedMoreDiamondsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root. addView below
    // attaches it when asked; a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_need_more_diamonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedMoreDiamondsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the id of the first view not found.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a root of another
      // class throws ClassCastException at this point.
      return new NeedMoreDiamondsDialogBinding((ConstraintLayout) rootView, background, closeBtn,
          description, ok, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
