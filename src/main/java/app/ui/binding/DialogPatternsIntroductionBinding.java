/*
 * Binds the dialog_patterns_introduction layout, exposing seven required views under a FrameLayout
 * root. inflate inflates the layout, attaches it to a parent only when asked, and hands the root
 * to bind. bind finds each child by id in a fixed order, throws naming the first missing one, and
 * casts the root only when building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPatternsIntroductionBinding {
  /**
   * Reached only through getRoot(); unlike some sibling bindings, no public field holds the root.
   */
  private final FrameLayout rootView;

  public final ImageView background;

  public final AppCompatTextView bottomText;

  public final ImageView bottomTextBackground;

  public final AppCompatTextView buttonOk;

  public final AppCompatTextView gems;

  public final AppCompatTextView topText;

  public final ImageView topTextBackground;

  private DialogPatternsIntroductionBinding(FrameLayout rootView, ImageView background,
      AppCompatTextView bottomText, ImageView bottomTextBackground, AppCompatTextView buttonOk,
      AppCompatTextView gems, AppCompatTextView topText, ImageView topTextBackground) {
    this.rootView = rootView;
    this.background = background;
    this.bottomText = bottomText;
    this.bottomTextBackground = bottomTextBackground;
    this.buttonOk = buttonOk;
    this.gems = gems;
    this.topText = topText;
    this.topTextBackground = topTextBackground;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogPatternsIntroductionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPatternsIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; if attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_patterns_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPatternsIntroductionBinding bind(View rootView) {
    // Assigned before each search, so after a break it holds the id that had no view.
    int id;
    // The resource ids are snake_case while the fields are camelCase: R.id.bottom_text is stored
    // in bottomText. Example: if background is found but bottom_text is not, id is
    // R.id.bottom_text at the break and the message names it.
    missingId: {
      id = R.id.background;
      // A view of a different class under this id makes the cast throw ClassCastException instead
      // of the missing-view error.
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.bottom_text;
      AppCompatTextView bottomText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }
      id = R.id.bottom_text_background;
      ImageView bottomTextBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTextBackground == null) {
        break missingId;
      }
      id = R.id.button_ok;
      AppCompatTextView buttonOk = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }
      id = R.id.gems;
      AppCompatTextView gems = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gems == null) {
        break missingId;
      }
      id = R.id.top_text;
      AppCompatTextView topText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }
      id = R.id.top_text_background;
      ImageView topTextBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topTextBackground == null) {
        break missingId;
      }

      // The root is cast inline here, after all seven lookups pass; a root that is not a
      // FrameLayout throws ClassCastException at this point.
      return new DialogPatternsIntroductionBinding((FrameLayout) rootView, background, bottomText, bottomTextBackground, buttonOk, gems, topText, topTextBackground);
    }
    // Only reached through a break; turns the id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
