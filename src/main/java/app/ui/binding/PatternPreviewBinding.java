/*
 * Wraps the pattern preview item layout, whose FrameLayout root holds two image views,
 * patternPreview and patternSelected. inflate builds the tree and bind resolves both children by
 * id, returning the binding or throwing with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class PatternPreviewBinding {
  private final FrameLayout rootView;

  public final ImageView patternPreview;

  public final ImageView patternSelected;

  private PatternPreviewBinding(FrameLayout rootView, ImageView patternPreview,
      ImageView patternSelected) {
    this.rootView = rootView;
    this.patternPreview = patternPreview;
    this.patternSelected = patternSelected;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PatternPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PatternPreviewBinding bind(View rootView) {
    int id;
    // patternPreview is checked first, so if both views are missing the error names
    // patternPreview; the FrameLayout cast is applied only once both are found.
    missingId: {
      id = R.id.patternPreview;
      ImageView patternPreview = ViewBindings.findChildViewById(rootView, id);
      if (patternPreview == null) {
        break missingId;
      }

      id = R.id.patternSelected;
      ImageView patternSelected = ViewBindings.findChildViewById(rootView, id);
      if (patternSelected == null) {
        break missingId;
      }

      return new PatternPreviewBinding((FrameLayout) rootView, patternPreview, patternSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
