/*
 * Binds fragment_my_coloring_item, exposing a LinearLayout, a plain View, a RecyclerView and an
 * ImageView beneath a FrameLayout root. inflate passes the parent only for layout params and
 * attaches separately when asked. bind resolves the four ids in field order and either returns a
 * fully populated instance or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class MyColoringItemBinding {
  private final FrameLayout rootView;

  public final LinearLayout noColoringsContainer;

  /**
   * Typed only as View, so callers needing a specific widget class must cast it themselves.
   */
  public final View plusButton;

  public final RecyclerView recyclerView;

  public final ImageView topImage;

  private MyColoringItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noColoringsContainer, @NonNull View plusButton,
      @NonNull RecyclerView recyclerView, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.noColoringsContainer = noColoringsContainer;
    this.plusButton = plusButton;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
  }

  @NonNull
  public static MyColoringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the addView call below is the single
    // point of attachment.
    View root = inflater.inflate(R.layout.fragment_my_coloring_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyColoringItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, getResourceName reports the id that failed;
    // for example, it reports id/recyclerView when only the RecyclerView is missing.
    int id;
    missingId: {
      id = R.id.noColoringsContainer;
      LinearLayout noColoringsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noColoringsContainer == null) {
        break missingId;
      }

      id = R.id.plusButton;
      View plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      return new MyColoringItemBinding((FrameLayout) rootView, noColoringsContainer, plusButton,
          recyclerView, topImage);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no name in the
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
