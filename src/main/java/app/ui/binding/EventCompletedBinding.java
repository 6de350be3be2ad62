/*
 * Gives typed access to the event-completed dialog's badge, background, close and OK controls, its
 * title and text, and two spacers. Either inflate overload inflates the dialog layout and hands
 * its root to bind. bind resolves each child by id and fails with a NullPointerException naming
 * the first one absent. All nine public fields are required. layout is the root ConstraintLayout
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;
import androidx.viewbinding.ViewBindings;

public final class EventCompletedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventBadge;

  @NonNull
  public final ImageView eventBg;

  @NonNull
  public final ImageView eventClose;

  @NonNull
  public final TextView eventOk;

  /**
   * Same instance as rootView, so it and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final Space topSpace;

  private EventCompletedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eventBadge,
      @NonNull ImageView eventBg, @NonNull ImageView eventClose, @NonNull TextView eventOk,
      @NonNull ConstraintLayout layout, @NonNull TextView eventText, @NonNull TextView eventTitle,
      @NonNull Space rightSpace, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.eventBadge = eventBadge;
    this.eventBg = eventBg;
    this.eventClose = eventClose;
    this.eventOk = eventOk;
    this.layout = layout;
    this.eventText = eventText;
    this.eventTitle = eventTitle;
    this.rightSpace = rightSpace;
    this.topSpace = topSpace;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from it. Attaching is done by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_event_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCompletedBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child being looked up, so a break reports the first missing one in this order.
    missingId: {
      id = R.id.eventBadge;
      ImageView eventBadge = ViewBindings.findChildViewById(rootView, id);
      if (eventBadge == null) {
        break missingId;
      }

      id = R.id.eventBg;
      ImageView eventBg = ViewBindings.findChildViewById(rootView, id);
      if (eventBg == null) {
        break missingId;
      }

      id = R.id.eventClose;
      ImageView eventClose = ViewBindings.findChildViewById(rootView, id);
      if (eventClose == null) {
        break missingId;
      }

      id = R.id.eventOk;
      TextView eventOk = ViewBindings.findChildViewById(rootView, id);
      if (eventOk == null) {
        break missingId;
      }

      // Not a lookup: the root is reused, and a root of another type throws ClassCastException
      // here after the four checks above.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.eventText;
      TextView eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so no field of the new object is
      // null.
      return new EventCompletedBinding((ConstraintLayout) rootView, eventBadge, eventBg,
          eventClose, eventOk, layout, eventText, eventTitle, rightSpace, topSpace);
    }
    // The numeric id is resolved to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
