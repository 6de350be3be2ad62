/*
 * Binds the similar_levels_item_coloring layout, a ConstraintLayout root around one
 * SimilarLevelPreviewView, to a typed field. inflate builds the layout and calls bind, which
 * requires that view and throws a NullPointerException naming previewView if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.SimilarLevelPreviewView;

public final class SimilarLevelsItemColoringBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimilarLevelPreviewView previewView;

  private SimilarLevelsItemColoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimilarLevelPreviewView previewView) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarLevelsItemColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.similar_levels_item_coloring, parent, false);
    // Attaching is done by hand and needs a non-null parent; with false, the root comes back
    // unattached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarLevelsItemColoringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewView;
      SimilarLevelPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Only one view is checked, so reaching here means previewView was found. The root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new SimilarLevelsItemColoringBinding((ConstraintLayout) rootView, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
