/*
 * Binds the layout view_tab, whose views are inflated straight into a given container, so the
 * container itself serves as the root. inflate adds the layout to parent and then binds against
 * parent. bind finds the four child views by id in order and returns the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class TabViewBinding {
  /**
   * Typed as plain View because the root is the container the layout was inflated into, and the
   * constructor stores it uncast.
   */
  private final View rootView;

  public final ImageView backImage;

  public final FrameLayout dotRoot;

  public final ImageView image;

  public final TextView title;

  private TabViewBinding(View rootView, ImageView backImage, FrameLayout dotRoot, ImageView image,
      TextView title) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.dotRoot = dotRoot;
    this.image = image;
    this.title = title;
  }

  public static TabViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because bind searches it for the children; a null parent is rejected with
    // a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored,
    // and binding uses parent directly.
    inflater.inflate(R.layout.view_tab, parent);
    return bind(parent);
  }

  public static TabViewBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.dotRoot;
      FrameLayout dotRoot = ViewBindings.findChildViewById(rootView, id);
      if (dotRoot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is passed through without a cast.
      return new TabViewBinding(rootView, backImage, dotRoot, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
