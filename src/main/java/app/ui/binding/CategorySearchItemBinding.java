/*
 * Gives typed access to the views of the category search row layout: the picture, its enclosing
 * frame, the selection frame and the title. The inflate method builds the layout and hands the new
 * root to bind, and bind can also be called on a row that already exists. Bind looks up each child
 * by id and returns a binding only when all four are present; otherwise it throws with the
 * resource name of the first one it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed ViewBinding for {@code R.layout.item_category_search}.
 */
public final class CategorySearchItemBinding {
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

  private CategorySearchItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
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
  public static CategorySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean showAsChild) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. The view is added only below, when showAsChild is true, and only
    // then are the children checked.
    View root = inflater.inflate(com.jalsario.premium.coloring.book.R.layout.item_category_search, parent, false);
    if (showAsChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so breaking out of this block leaves id
    // naming the first view that was not found. Because the order is fixed, if both selectedFrame
    // and title are absent, only selectedFrame is reported.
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

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new CategorySearchItemBinding((RelativeLayout) rootView, image, imageRoot,
          selectedFrame, title);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/title, which
    // makes the exception message say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
