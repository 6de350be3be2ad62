/*
 * Wraps a coloring list view that the caller has already inflated. bind finds four required
 * children under a FrameLayout root and keeps them in final fields. It throws a
 * NullPointerException naming the first id it cannot find. No inflate method or getRoot is
 * offered, so the caller inflates the layout itself and passes the root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ColoringListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout noColoringsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView topImage;

  private ColoringListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull LinearLayout noColoringsContainer, @NonNull RecyclerView recyclerView,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.noColoringsContainer = noColoringsContainer;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
  }

  @NonNull
  public static ColoringListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves the absent view's id for the
    // message. Lookups run in field order, so when several views are absent, only the first is
    // reported.
    missingId: {
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.noColoringsContainer;
      LinearLayout noColoringsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noColoringsContainer == null) {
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

      // The FrameLayout cast comes after all four lookups, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ColoringListBinding((FrameLayout) rootView, loadingBar, noColoringsContainer,
          recyclerView, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
