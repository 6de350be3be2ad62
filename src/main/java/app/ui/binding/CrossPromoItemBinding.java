/*
 * Wraps the cross promo item layout, whose root is itself an ImageView, so the root and promoImage
 * are the same view and bind makes no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;

public final class CrossPromoItemBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView promoImage;

  private CrossPromoItemBinding(@NonNull ImageView rootView, @NonNull ImageView promoImage) {
    this.rootView = rootView;
    this.promoImage = promoImage;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrossPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; it is added to parent below only when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_mia_story_cross_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrossPromoItemBinding bind(@NonNull View rootView) {
    // An explicit null check throws NullPointerException with the message rootView before any cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    ImageView promoImage = (ImageView) rootView;

    return new CrossPromoItemBinding((ImageView) rootView, promoImage);
  }
}
