/*
 * Wraps the dialog_event_intro layout in one object whose fields give typed access to its seven
 * required children. Either inflate overload creates the layout from the resource and passes the
 * new root to bind. bind can also be called on a view inflated elsewhere; it finds each child,
 * checks it is present and builds the instance, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalsario.premium.coloring.book.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBindings;

public final class DialogEventIntroBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final DotsIndicator dotIndicator;

  @NonNull
  public final View line;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes from bind, which has already rejected any null child before
   * calling this.
   */
  private DialogEventIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull DotsIndicator dotIndicator, @NonNull View line,
      @NonNull TextView okBtn, @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title2,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.dotIndicator = dotIndicator;
    this.line = line;
    this.okBtn = okBtn;
    this.title1 = title1;
    this.title2 = title2;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // This is the outermost view that bind received, not one of the child fields.
    return rootView;
  }

  @NonNull
  public static DialogEventIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // own layout_width and layout_height attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new layout root rather than the parent.
    // The parent is still passed so the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.dialog_event_intro, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventIntroBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The order of these lookups decides the error. For example, if okBtn and title2 are both
      // absent, okBtn is checked first and is the one named.
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dotIndicator;
      DotsIndicator dotIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title1;
      AppCompatTextView title1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child has been found.
      return new DialogEventIntroBinding((ConstraintLayout) rootView, background, dotIndicator, line,
          okBtn, title1, title2, viewPager);
    }
    // id still holds the value set just before the failed lookup, so the reported name is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
