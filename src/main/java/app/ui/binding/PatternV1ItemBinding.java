/*
 * Holds the five required child views of the pattern_v1_item layout under its ConstraintLayout
 * root. inflate builds the layout unattached and passes the root to bind. bind finds each child in
 * order, casts the three ImageView children and leaves two as plain View. It throws
 * NullPointerException naming the first id absent, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class PatternV1ItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checked;

  /**
   * Typed as plain View, like patternPremiumClick, so any widget under that id is accepted without
   * a cast.
   */
  @NonNull
  public final View patternBackground;

  @NonNull
  public final ImageView patternForeground;

  @NonNull
  public final View patternPremiumClick;

  @NonNull
  public final ImageView patternView;

  /**
   * Private, so instances come only from bind after every child was found. The root is stored but
   * exposed by no accessor.
   */
  private PatternV1ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checked,
      @NonNull View patternBackground, @NonNull ImageView patternForeground,
      @NonNull View patternPremiumClick, @NonNull ImageView patternView) {
    this.rootView = rootView;
    this.checked = checked;
    this.patternBackground = patternBackground;
    this.patternForeground = patternForeground;
    this.patternPremiumClick = patternPremiumClick;
    this.patternView = patternView;
  }

  @NonNull
  public static PatternV1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind() receives the item root.
    View root = inflater.inflate(com.jalsario.premium.coloring.book.R.layout.pattern_v1_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternV1ItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The imported R and the fully qualified R used below are the same class, so all five ids
      // come from one resource table.
      id = R.id.checked;
      ImageView checked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.patternBackground;
      View patternBackground = ViewBindings.findChildViewById(rootView, id);
      if (patternBackground == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.patternForeground;
      ImageView patternForeground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (patternForeground == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.patternPremiumClick;
      View patternPremiumClick = ViewBindings.findChildViewById(rootView, id);
      if (patternPremiumClick == null) {
        break missingId;
      }

      id = com.jalsario.premium.coloring.book.R.id.patternView;
      ImageView patternView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (patternView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // all children are found.
      return new PatternV1ItemBinding((ConstraintLayout) rootView, checked, patternBackground,
          patternForeground, patternPremiumClick, patternView);
    }
    // id holds the last id tried, so the message names the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
