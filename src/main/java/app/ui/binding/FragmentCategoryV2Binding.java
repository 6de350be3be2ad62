/*
 * Wraps the category screen layout: a LinearLayout root holding a back button, two RecyclerViews
 * and a title TextView. inflate builds the tree, attaches it if asked and then calls bind. bind
 * checks the four views in order and either returns the binding or throws an exception naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class FragmentCategoryV2Binding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentCategoryV2Binding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers must pass parent and attachToParent
   * explicitly; a null parent works only when attachToParent is false.
   */
  @NonNull
  public static FragmentCategoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // On a miss, id holds the failing view's id; for example, it is R.id.recyclerView if
    // backButton and categoriesRecyclerView were found but recyclerView was not.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all the lookups, so a root of the wrong type shows up as
      // a ClassCastException rather than a missing-id error.
      return new FragmentCategoryV2Binding((LinearLayout) rootView, backButton, categoriesRecyclerView,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
