/*
 * Binds the views of the bonus gems dialog layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the layout without attaching it, optionally adds it to a
 * parent, and hands the root to bind. bind finds each required child by id and either returns a
 * filled instance or throws, naming the first child it could not find. Every field is a final view
 * reference set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class BonusGemsDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animatedImage1;

  @NonNull
  public final ImageView animatedImage2;

  @NonNull
  public final ImageView animatedImage3;

  @NonNull
  public final ImageView animatedImage4;

  @NonNull
  public final AppCompatTextView gemsText;

  /**
   * Same object that getRoot returns, because bind casts the root view itself into this field
   * instead of looking it up.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private BonusGemsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView animatedImage1,
      @NonNull ImageView animatedImage2, @NonNull ImageView animatedImage3,
      @NonNull ImageView animatedImage4, @NonNull AppCompatTextView gemsText,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.animatedImage1 = animatedImage1;
    this.animatedImage2 = animatedImage2;
    this.animatedImage3 = animatedImage3;
    this.animatedImage4 = animatedImage4;
    this.gemsText = gemsText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusGemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusGemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind always receives this layout's root rather than
    // the parent; a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_bonus_gems, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusGemsDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Checks run in field order and stop at the first miss, so when several views are absent only
    // the earliest one is reported.
    missingId: {
      id = R.id.animatedImage1;
      ImageView animatedImage1 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage1 == null) {
        break missingId;
      }

      id = R.id.animatedImage2;
      ImageView animatedImage2 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage2 == null) {
        break missingId;
      }

      id = R.id.animatedImage3;
      ImageView animatedImage3 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage3 == null) {
        break missingId;
      }

      id = R.id.animatedImage4;
      ImageView animatedImage4 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage4 == null) {
        break missingId;
      }

      // The field is gemsText but the layout id is gemsTextView, so renaming either side must keep
      // this lookup in step.
      id = R.id.gemsTextView;
      AppCompatTextView gemsText = ViewBindings.findChildViewById(rootView, id);
      if (gemsText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new BonusGemsDialogBinding((FrameLayout) rootView, animatedImage1, animatedImage2,
          animatedImage3, animatedImage4, gemsText, rootLayout);
    }
    // Example: if animatedImage1 to animatedImage3 are found but animatedImage4 is not, id still
    // holds R.id.animatedImage4, and the message ends with the resource name id/animatedImage4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
