/*
 * Binds a story item's bottom layout: a FrameLayout root containing a LinearLayout plate and two
 * text views. inflate creates the view from the layout and bind resolves the plate and both texts,
 * throwing with the resource name of the first one not found. A returned binding therefore never
 * exposes a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class StoryBottomBinding {
  private final FrameLayout rootView;

  /**
   * The two text views are looked up from the root, not from the plate, so they may sit anywhere
   * under the root; this field does not guarantee they are its children.
   */
  public final LinearLayout finishPlate;

  public final TextView finishPlateText1;

  public final TextView finishPlateText2;

  private StoryBottomBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout finishPlate,
      @NonNull TextView finishPlateText1, @NonNull TextView finishPlateText2) {
    this.rootView = rootView;
    this.finishPlate = finishPlate;
    this.finishPlateText1 = finishPlateText1;
    this.finishPlateText2 = finishPlateText2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off gives the root layout params from parent without adding it; a
    // caller that lets another component add the view should pass false, while true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_story_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryBottomBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.finishPlate;
      LinearLayout finishPlate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishPlate == null) {
        break missingId;
      }

      id = R.id.finishPlateText1;
      // Typed as plain TextView, so any TextView subclass under this id passes the cast.
      TextView finishPlateText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finishPlateText1 == null) {
        break missingId;
      }

      id = R.id.finishPlateText2;
      TextView finishPlateText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finishPlateText2 == null) {
        break missingId;
      }

      // The root cast matches the FrameLayout field type and throws ClassCastException for any
      // other root.
      return new StoryBottomBinding((FrameLayout) rootView, finishPlate, finishPlateText1,
          finishPlateText2);
    }
    // If finishPlateText2 was absent, id still equals R.id.finishPlateText2 and the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
