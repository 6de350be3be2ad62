/*
 * Binds the stories-list layout, a FrameLayout root holding a ProgressBar and a ViewStub, so
 * callers can toggle the progress bar and later inflate the stubbed content. inflate hands the new
 * root to bind, which resolves both children or throws naming the missing id.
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

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class StoriesListBinding {
  private final FrameLayout rootView;

  public final ProgressBar loading;

  /**
   * Once ViewStub.inflate() runs, the stub is removed from the hierarchy and replaced, so this
   * field then refers to a detached view; keep the view that inflate() returns.
   */
  public final ViewStub viewStub;

  private StoriesListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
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
  public static StoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // A root whose stub was already inflated no longer contains this ViewStub, so binding such a
      // root again fails at this lookup or its cast.
      ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new StoriesListBinding((FrameLayout) rootView, loading, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
