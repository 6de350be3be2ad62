/*
 * Binds the similar-levels layout, whose root is a LinearLayout, to typed fields for a back
 * button, background, preview and result images, a RecyclerView and a title. Only the
 * three-argument inflate exists here, so every caller must state a parent, possibly null, and
 * whether to attach. Either way the inflated root goes to bind, which checks the six children in
 * field order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class SimilarLevelsBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget kind can carry the backButton id without a cast failure in
   * bind.
   */
  public final View backButton;

  public final ImageView background;

  public final ImageView previewView;

  public final RecyclerView recyclerView;

  public final ImageView resultView;

  public final AppCompatTextView title;

  private SimilarLevelsBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull ImageView background, @NonNull ImageView previewView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView resultView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
    this.resultView = resultView;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so bind receives the inflated root, not the parent; the later addView
    // does the attaching, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_similar_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarLevelsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      // No cast on this lookup, matching the View field type, so only a missing view can fail
      // here.
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // bind sets nothing on the RecyclerView; any adapter or layout manager comes from the caller
      // or the layout XML.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resultView;
      ImageView resultView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type makes this throw
      // ClassCastException.
      return new SimilarLevelsBinding((LinearLayout) rootView, backButton, background, previewView,
          recyclerView, resultView, title);
    }
    // id still holds the failing lookup, e.g. R.id.previewView if that view was absent, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
