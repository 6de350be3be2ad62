/*
 * Binds a layout whose root is a single ImageView. inflate creates the view, optionally adds it to
 * the parent, and passes it to bind, which has no children to look up. Both fields end up
 * referring to the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;

public final class WordJourneyCrossPromoBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private WordJourneyCrossPromoBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches; addView is called only when showAsChild is true, and bind always
   * receives the ImageView root.
   */
  @NonNull
  public static WordJourneyCrossPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean showAsChild) {
    View root = inflater.inflate(R.layout.item_word_journey_cross_promo, parent, false);
    if (showAsChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordJourneyCrossPromoBinding bind(@NonNull View rootView) {
    // This check gives a null rootView a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image is the root itself, not a child. A root that is not an ImageView fails here with
    // ClassCastException.
    ImageView image = (ImageView) rootView;

    // The same object is passed twice, so getRoot and image return one view.
    return new WordJourneyCrossPromoBinding((ImageView) rootView, image);
  }
}
