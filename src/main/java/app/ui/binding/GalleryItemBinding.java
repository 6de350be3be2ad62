/*
 * Binds the view_pager_gallery_item layout: inflate builds it, and bind fetches a ProgressBar and
 * a ViewStub under the FrameLayout root, throwing on the first one absent, then keeps both in
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class GalleryItemBinding {
  private final FrameLayout rootView;

  public final ProgressBar loading;

  /**
   * Kept as the stub itself; once inflated, a ViewStub replaces itself in its parent, so this
   * reference then points at a view that is no longer in the tree.
   */
  public final ViewStub viewStub;

  private GalleryItemBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.loading = loading;
    this.viewStub = viewStub;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run loading first, then viewStub; whichever is found absent first is the one named
      // in the thrown message.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new GalleryItemBinding((FrameLayout) rootView, loading, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
