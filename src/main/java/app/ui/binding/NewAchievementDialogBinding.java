/*
 * Binds the new achievement dialog layout, rooted in a ConstraintLayout, to typed fields for its
 * divider line, icon, title and text, background image and OK button. The inflate overloads build
 * the layout detached, optionally add it to a parent, and pass the root to bind. bind looks up six
 * children by id and throws, naming the first absent one. rootLayout is not looked up; it is the
 * root itself.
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

public final class NewAchievementDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type at this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView newAchievementIcon;

  @NonNull
  public final AppCompatTextView newAchievementText;

  @NonNull
  public final AppCompatTextView newAchievementTitle;

  @NonNull
  public final ImageView newAchievementsBg;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView okButton;

  private NewAchievementDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ImageView newAchievementIcon, @NonNull AppCompatTextView newAchievementText,
      @NonNull AppCompatTextView newAchievementTitle, @NonNull ImageView newAchievementsBg,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.line = line;
    this.newAchievementIcon = newAchievementIcon;
    this.newAchievementText = newAchievementText;
    this.newAchievementTitle = newAchievementTitle;
    this.newAchievementsBg = newAchievementsBg;
    this.rootLayout = rootLayout;
    this.okButton = okButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAchievementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAchievementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done below so bind always gets the layout root. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_new_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAchievementDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.newAchievementIcon;
      ImageView newAchievementIcon = ViewBindings.findChildViewById(rootView, id);
      if (newAchievementIcon == null) {
        break missingId;
      }

      id = R.id.newAchievementText;
      AppCompatTextView newAchievementText = ViewBindings.findChildViewById(rootView, id);
      if (newAchievementText == null) {
        break missingId;
      }

      id = R.id.newAchievementTitle;
      AppCompatTextView newAchievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (newAchievementTitle == null) {
        break missingId;
      }

      id = R.id.newAchievementsBg;
      ImageView newAchievementsBg = ViewBindings.findChildViewById(rootView, id);
      if (newAchievementsBg == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the ok lookup, while a missing line or icon is reported
      // first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The layout id is ok while the field is okButton.
      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new NewAchievementDialogBinding((ConstraintLayout) rootView, line, newAchievementIcon,
          newAchievementText, newAchievementTitle, newAchievementsBg, rootLayout, okButton);
    }
    // Example: with every view present except ok, the root cast has already passed, id holds
    // R.id.ok, and the message ends with id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
