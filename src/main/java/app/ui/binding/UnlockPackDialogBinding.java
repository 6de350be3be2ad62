/*
 * Inflates the dialog_unlock_pack layout and keeps its ConstraintLayout root and nine required
 * child views: images, text views, a FrameLayout and two plain View fields. bind finds each by id
 * in field order and throws NullPointerException naming the first missing one. The root is cast
 * only after all nine are found, so a binding is either complete or not created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class UnlockPackDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type with this id satisfies bind, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View background;

  /**
   * Bound from the id cancel, not cancelButton, so that is the name an error will report; okButton
   * likewise comes from the id ok.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View goPremiumButton;

  @NonNull
  public final FrameLayout goPremiumLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView packPreview;

  @NonNull
  public final AppCompatTextView packTitle;

  @NonNull
  public final ImageView titleBackground;

  private UnlockPackDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView cancelButton, @NonNull View goPremiumButton,
      @NonNull FrameLayout goPremiumLayout, @NonNull AppCompatTextView message,
      @NonNull TextView okButton, @NonNull ImageView packPreview,
      @NonNull AppCompatTextView packTitle, @NonNull ImageView titleBackground) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.goPremiumButton = goPremiumButton;
    this.goPremiumLayout = goPremiumLayout;
    this.message = message;
    this.okButton = okButton;
    this.packPreview = packPreview;
    this.packTitle = packTitle;
    this.titleBackground = titleBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockPackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root stays detached but keeps parent-based layout params; with
   * true it is added via addView, which requires a non-null parent.
   */
  @NonNull
  public static UnlockPackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockPackDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves the failing id; for example, a layout
    // lacking goPremiumLayout but having the first three views reports that id, not a later one
    // such as packTitle.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.goPremiumButton;
      View goPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }

      id = R.id.goPremiumLayout;
      FrameLayout goPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumLayout == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.packPreview;
      ImageView packPreview = ViewBindings.findChildViewById(rootView, id);
      if (packPreview == null) {
        break missingId;
      }

      id = R.id.packTitle;
      AppCompatTextView packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type causes ClassCastException
      // only after every child lookup has passed.
      return new UnlockPackDialogBinding((ConstraintLayout) rootView, background, cancelButton,
          goPremiumButton, goPremiumLayout, message, okButton, packPreview, packTitle,
          titleBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
