/*
 * Binds the dialog_story_completed layout, exposing eight required child views plus the
 * ConstraintLayout root. inflate inflates the layout, attaches it to a parent only when asked, and
 * calls bind. bind looks up the ids in a fixed order and throws for the first one with no view;
 * the root is cast midway, after eventOk and before eventText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class DialogStoryCompletedBinding {
  private final ConstraintLayout rootView;

  public final ImageView eventBadge;

  public final ImageView eventBg;

  public final ImageView eventClose;

  public final TextView eventOk;

  /**
   * The root ConstraintLayout, not a child found by id; bind passes the same reference here and to
   * rootView, so this field and getRoot() are one view.
   */
  public final ConstraintLayout eventContainer;

  public final AppCompatTextView eventText;

  public final AppCompatTextView eventTitle;

  /**
   * Space views draw nothing, but they are still required: bind throws if either is absent from
   * the layout.
   */
  public final Space rightSpace;

  public final Space topSpace;

  private DialogStoryCompletedBinding(ConstraintLayout rootView, ImageView eventBadge,
      ImageView eventBg, ImageView eventClose, TextView eventOk, ConstraintLayout eventContainer,
      AppCompatTextView eventText, AppCompatTextView eventTitle, Space rightSpace, Space topSpace) {
    this.rootView = rootView;
    this.eventBadge = eventBadge;
    this.eventBg = eventBg;
    this.eventClose = eventClose;
    this.eventOk = eventOk;
    this.eventContainer = eventContainer;
    this.eventText = eventText;
    this.eventTitle = eventTitle;
    this.rightSpace = rightSpace;
    this.topSpace = topSpace;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogStoryCompletedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogStoryCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_story_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogStoryCompletedBinding bind(View rootView) {
    // Set before each lookup so a break leaves the missing view's id here.
    int id;
    // Example: if eventBadge through eventOk and eventText are found but eventTitle is not, the
    // break leaves id as R.id.eventTitle and the throw below names that resource.
    missingId: {
      id = R.id.eventBadge;
      ImageView eventBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventBadge == null) {
        break missingId;
      }
      id = R.id.eventBg;
      ImageView eventBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventBg == null) {
        break missingId;
      }
      id = R.id.eventClose;
      ImageView eventClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventClose == null) {
        break missingId;
      }
      id = R.id.eventOk;
      TextView eventOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventOk == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, before eventText and the later ids are checked.
      ConstraintLayout eventContainer = (ConstraintLayout) rootView;

      id = R.id.eventText;
      AppCompatTextView eventText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }
      id = R.id.eventTitle;
      AppCompatTextView eventTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }
      id = R.id.rightSpace;
      Space rightSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }
      id = R.id.topSpace;
      Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // eventContainer is passed twice, filling both the private root and the public
      // eventContainer field.
      return new DialogStoryCompletedBinding(eventContainer, eventBadge, eventBg, eventClose, eventOk, eventContainer, eventText, eventTitle, rightSpace, topSpace);
    }
    // Only reached through a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
