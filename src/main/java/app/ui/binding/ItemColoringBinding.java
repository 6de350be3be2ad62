/*
 * Wraps an inflated item_coloring layout in a binding whose only view is the root PreviewView.
 * Unlike bindings that look up children, bind does no lookups by id, so it cannot fail on a
 * missing view; it checks only that a root was supplied and that it is a PreviewView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

/**
 * Binds the item_coloring layout, whose root view is itself the PreviewView, so preview, levelView
 * and getRoot are the same object.
 */
public final class ItemColoringBinding {
  @NonNull
  private final PreviewView rootView;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final PreviewView levelView;

  private ItemColoringBinding(@NonNull PreviewView rootView, @NonNull PreviewView preview,
      @NonNull PreviewView levelView) {
    this.rootView = rootView;
    this.preview = preview;
    this.levelView = levelView;
  }

  @NonNull
  public PreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coloring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColoringBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored in all three fields, since
    // casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    PreviewView preview = (PreviewView) rootView;

    return new ItemColoringBinding((PreviewView) rootView, preview, preview);
  }
}
