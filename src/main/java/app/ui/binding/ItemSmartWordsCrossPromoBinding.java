/*
 * Binds the item_smart_words_cross_promo layout, a ConstraintLayout root with a background image,
 * two guidelines and two text views, all required. inflate inflates the layout, attaches it to a
 * parent only when asked, and passes the root to bind. bind checks the five ids in order, throws
 * naming the first missing one, and casts the root only when building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSmartWordsCrossPromoBinding {
  private final ConstraintLayout rootView;

  public final ImageView background;

  /**
   * Guidelines are kept as views in the tree, so bind requires both to exist just like the visible
   * views.
   */
  public final Guideline guideline;

  public final Guideline guideline2;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView title;

  private ItemSmartWordsCrossPromoBinding(ConstraintLayout rootView, ImageView background,
      Guideline guideline, Guideline guideline2, AppCompatTextView subtitle,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSmartWordsCrossPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_smart_words_cross_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSmartWordsCrossPromoBinding bind(View rootView) {
    // Assigned before each lookup so the id of the first missing view survives the break.
    int id;
    // Example: if background and guideline are found but guideline2 is not, id is R.id.guideline2
    // at the break and the message names that resource.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }
      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast inline after all five lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemSmartWordsCrossPromoBinding((ConstraintLayout) rootView, background, guideline, guideline2, subtitle, title);
    }
    // Only reached through a break; converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
