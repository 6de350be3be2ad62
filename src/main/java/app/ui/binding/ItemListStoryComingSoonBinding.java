/*
 * Wraps only the root view of item_list_story_coming_soon with no child lookups, so bind accepts
 * any non-null view and can never fail on a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;

/**
 * item_list_story_coming_soon has no bound children, so this wraps only its root view.
 */
public final class ItemListStoryComingSoonBinding {
  private final View rootView;

  private ItemListStoryComingSoonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListStoryComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the item view itself, not the parent.
    View root = inflater.inflate(R.layout.item_list_story_coming_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListStoryComingSoonBinding bind(@NonNull View rootView) {
    // The one check bind makes: a null root fails immediately with a NullPointerException rather
    // than producing an empty binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemListStoryComingSoonBinding(rootView);
  }
}
