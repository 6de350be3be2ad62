/*
 * Binds the item_list_story_remote layout, mapping its ConstraintLayout root and thirteen child
 * views, two of them StrokedTextView, to public final fields. inflate creates the view tree with
 * the parent for layout params, attaches it only when asked, and passes the root to bind. bind
 * checks the ids one by one in declaration order, so an instance exists only if all thirteen are
 * present; on the first miss it throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

public final class StoryRemoteItemBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. The cast sits in the return statement, so a
   * wrong root type shows up as ClassCastException only after all thirteen lookups succeed.
   */
  private final ConstraintLayout rootView;

  /**
   * The field name is camel case, but it comes from the id black_friday_mark, which is the name an
   * error message would show.
   */
  public final ImageView blackFridayMark;

  public final FrameLayout itemRoot;

  public final ImageView newIndicator;

  public final ProgressBar progressBar;

  /**
   * Declared as AppCompatTextView rather than TextView, so callers get that widget type without a
   * cast.
   */
  public final AppCompatTextView startText;

  public final ImageView storyBg;

  public final FrameLayout storyImage;

  /**
   * findChildViewById is generic, so the cast to StrokedTextView happens at the assignment in
   * bind; an id that belongs to another widget type fails there with ClassCastException.
   */
  public final StrokedTextView storyProgress;

  /**
   * Typed only as View, so bind places no limit on its concrete class in the layout.
   */
  public final View storyStartBackground;

  public final FrameLayout storyStartBtn;

  public final TextView storyText;

  public final TextView storyText2;

  public final StrokedTextView title;

  private StoryRemoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blackFridayMark, @NonNull FrameLayout itemRoot,
      @NonNull ImageView newIndicator, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView startText, @NonNull ImageView storyBg,
      @NonNull FrameLayout storyImage, @NonNull StrokedTextView storyProgress,
      @NonNull View storyStartBackground, @NonNull FrameLayout storyStartBtn,
      @NonNull TextView storyText, @NonNull TextView storyText2, @NonNull StrokedTextView title) {
    this.rootView = rootView;
    this.blackFridayMark = blackFridayMark;
    this.itemRoot = itemRoot;
    this.newIndicator = newIndicator;
    this.progressBar = progressBar;
    this.startText = startText;
    this.storyBg = storyBg;
    this.storyImage = storyImage;
    this.storyProgress = storyProgress;
    this.storyStartBackground = storyStartBackground;
    this.storyStartBtn = storyStartBtn;
    this.storyText = storyText;
    this.storyText2 = storyText2;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryRemoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachment is left to addView below; a true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_list_story_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryRemoteItemBinding bind(@NonNull View rootView) {
    // Tracks the current id so the code after the labeled block can name the missing view; if
    // storyText is present but storyText2 is absent, the message ends in id/storyText2.
    int id;
    missingId: {
      id = R.id.black_friday_mark;
      ImageView blackFridayMark = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayMark == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.newIndicator;
      ImageView newIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startText;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.storyBg;
      ImageView storyBg = ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      id = R.id.storyImage;
      FrameLayout storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.storyProgress;
      StrokedTextView storyProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyProgress == null) {
        break missingId;
      }

      id = R.id.storyStartBackground;
      View storyStartBackground = ViewBindings.findChildViewById(rootView, id);
      if (storyStartBackground == null) {
        break missingId;
      }

      id = R.id.storyStartBtn;
      FrameLayout storyStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyStartBtn == null) {
        break missingId;
      }

      id = R.id.storyText;
      TextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.storyText2;
      TextView storyText2 = ViewBindings.findChildViewById(rootView, id);
      if (storyText2 == null) {
        break missingId;
      }

      id = R.id.title;
      StrokedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StoryRemoteItemBinding((ConstraintLayout) rootView, blackFridayMark, itemRoot,
          newIndicator, progressBar, startText, storyBg, storyImage, storyProgress,
          storyStartBackground, storyStartBtn, storyText, storyText2, title);
    }
    // Converts the numeric id to its package:type/entry form before throwing, so the message shows
    // a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
