/*
 * Holds typed references to the root and four child views of the color_item layout, so callers
 * skip repeated id lookups. inflate builds the layout and hands its root to bind. bind looks up
 * each child id in a fixed order, stops at the first one that is absent and throws, and otherwise
 * stores every view in a final field. The object keeps no other state and never changes after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ColorItemBinding {
  /**
   * Root of the inflated layout. The FrameLayout cast sits in bind's return statement, so a root
   * of another type fails with ClassCastException only after all four lookups succeed.
   */
  private final FrameLayout rootView;

  public final ImageView colorBackground;

  public final FrameLayout colorContainer;

  public final TextView colorNumber;

  public final ProgressBar colorProgress;

  private ColorItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView colorBackground,
      @NonNull FrameLayout colorContainer, @NonNull TextView colorNumber,
      @NonNull ProgressBar colorProgress) {
    this.rootView = rootView;
    this.colorBackground = colorBackground;
    this.colorContainer = colorContainer;
    this.colorNumber = colorNumber;
    this.colorProgress = colorProgress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it; attaching is done separately below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up, so when a break leaves the labeled block it names the
    // view that was absent; for instance a missing colorNumber makes the message end in
    // id/colorNumber.
    int id;
    missingId: {
      id = R.id.colorBackground;
      ImageView colorBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorBackground == null) {
        break missingId;
      }

      id = R.id.colorContainer;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.colorNumber;
      TextView colorNumber = ViewBindings.findChildViewById(rootView, id);
      if (colorNumber == null) {
        break missingId;
      }

      id = R.id.colorProgress;
      ProgressBar colorProgress = ViewBindings.findChildViewById(rootView, id);
      if (colorProgress == null) {
        break missingId;
      }

      return new ColorItemBinding((FrameLayout) rootView, colorBackground, colorContainer,
          colorNumber, colorProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
