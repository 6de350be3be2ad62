/*
 * Wraps the dialog_similar_tags layout, exposing its FrameLayout root as container and one
 * required title TextView. The inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called on an existing view. bind returns a holder only when the title is found,
 * and otherwise throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class SimilarTagsDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child view: bind casts the root itself into this field, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tagsTitle;

  private SimilarTagsDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView tagsTitle) {
    this.rootView = rootView;
    this.container = container;
    this.tagsTitle = tagsTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarTagsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarTagsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_similar_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarTagsDialogBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException before
    // the title is checked.
    FrameLayout container = (FrameLayout) rootView;

    // id holds the view id that could not be found, for the error message
    int id;
    missingId: {
      id = R.id.tagsTitle;
      TextView tagsTitle = ViewBindings.findChildViewById(rootView, R.id.tagsTitle);
      if (tagsTitle == null) {
        break missingId;
      }

      return new SimilarTagsDialogBinding((FrameLayout) rootView, container, tagsTitle);
    }
    // Reached only when tagsTitle is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
