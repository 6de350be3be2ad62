/*
 * Binds the fragment_shop layout, a FrameLayout root holding a required ProgressBar and a required
 * ViewStub. inflate inflates the layout, attaches it to a parent only when asked, and calls bind,
 * which throws naming the first of the two ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentShopBinding {
  private final FrameLayout rootView;

  public final ProgressBar loading;

  /**
   * Holds the stub itself; once a ViewStub is inflated it removes itself from its parent, so this
   * field then refers to a view no longer in the hierarchy.
   */
  public final ViewStub viewStub;

  private FragmentShopBinding(FrameLayout rootView, ProgressBar loading, ViewStub viewStub) {
    this.rootView = rootView;
    this.loading = loading;
    this.viewStub = viewStub;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so a parent and an attach flag must always be supplied; parent may
   * be null only when attachToParent is false.
   */
  public static FragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShopBinding bind(View rootView) {
    int id;
    // If loading is missing, id is still R.id.loading at the break, so the message names it rather
    // than viewStub.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.viewStub;
      ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new FragmentShopBinding((FrameLayout) rootView, loading, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
