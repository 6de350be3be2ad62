/*
 * Inflates or wraps the privacy policy dialog layout and keeps its ConstraintLayout root plus four
 * required child views. Both inflate paths end in bind, which looks up acceptBtn, privacyRoot,
 * privacyText and privacyTitle in that order and throws a NullPointerException naming the first
 * one that is missing.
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

public final class DialogPrivacyPolicyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptBtn;

  @NonNull
  public final ImageView privacyRoot;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView privacyTitle;

  private DialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptBtn, @NonNull ImageView privacyRoot,
      @NonNull AppCompatTextView privacyText, @NonNull AppCompatTextView privacyTitle) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.privacyRoot = privacyRoot;
    this.privacyText = privacyText;
    this.privacyTitle = privacyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps bind working on the
    // layout's own root rather than on parent.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // id is updated before every lookup; for example, a failed privacyText lookup leaves id at
    // R.id.privacyText for the message below.
    missingId: {
      id = R.id.acceptBtn;
      TextView acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.privacyRoot;
      ImageView privacyRoot = ViewBindings.findChildViewById(rootView, id);
      if (privacyRoot == null) {
        break missingId;
      }

      id = R.id.privacyText;
      AppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacyTitle;
      AppCompatTextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type that still
      // holds these ids fails here with a ClassCastException.
      return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, acceptBtn, privacyRoot,
          privacyText, privacyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
