/*
 * Holds typed references to the four named children of a category item whose root is a
 * RelativeLayout. inflate creates the views and hands the root to bind. bind looks up each child
 * by id and builds the instance, so every public field is non-null once an object exists. getRoot
 * returns the top-level view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;
import androidx.viewbinding.ViewBindings;

public final class CategoryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageRoot;

  @NonNull
  public final ImageView selectedFrame;

  @NonNull
  public final AppCompatTextView title;

  private CategoryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout imageRoot, @NonNull ImageView selectedFrame,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageRoot = imageRoot;
    this.selectedFrame = selectedFrame;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent
    // without adding the view. The add happens below only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(com.jalsario.premium.coloring.book.R.layout.item_category_v2, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that child's id, so a break leaves it naming the first
    // child found missing in this fixed order.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.imageRoot;
      FrameLayout imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.selectedFrame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new CategoryItemBinding((RelativeLayout) rootView, image, imageRoot, selectedFrame,
          title);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
