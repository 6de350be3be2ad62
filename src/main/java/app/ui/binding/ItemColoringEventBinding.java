/*
 * Binds the item_coloring_event layout, whose root is a FrameLayout, to one object with twenty
 * typed fields. The fields cover a background, text lines, a lock overlay, a progress bar and a
 * countdown shown as day, hour and minute pairs. inflate creates the layout unattached and hands
 * its root to bind. bind resolves each child in a fixed order, casts it and throws on the first
 * one missing. The frame field is not looked up: bind stores the root itself there, so frame and
 * getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class ItemColoringEventBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatTextView bottomText;

  @NonNull
  public final AppCompatTextView dates;

  /**
   * Same object as rootView, set from the root in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Container for the lock views below. The gems and keys variants are separate TextView and
   * ImageView pairs, each looked up by its own id.
   */
  @NonNull
  public final FrameLayout lockContainer;

  @NonNull
  public final TextView lockGemsKeys;

  @NonNull
  public final ImageView lockGemsPoster;

  @NonNull
  public final TextView lockKeys;

  @NonNull
  public final ImageView lockPoster;

  @NonNull
  public final AppCompatTextView place;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * The six timer fields form label and value pairs per unit: days, hours and minutes. Each is a
   * plain TextView, so the cast also accepts subclasses such as AppCompatTextView.
   */
  @NonNull
  public final TextView timerDaysLabel;

  @NonNull
  public final TextView timerDaysText;

  @NonNull
  public final TextView timerHoursLabel;

  @NonNull
  public final TextView timerHoursText;

  @NonNull
  public final TextView timerMinutesLabel;

  @NonNull
  public final TextView timerMinutesText;

  /**
   * Parent of the countdown views, a LinearLayout whose id comes from a different R class than the
   * other ids.
   */
  @NonNull
  public final LinearLayout timerRoot;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Eleven of the parameters are TextView or AppCompatTextView, and several sit in adjacent runs.
   * A swapped pair would compile but bind the wrong text view. bind passes them in field order.
   */
  private ItemColoringEventBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull AppCompatTextView bottomText, @NonNull AppCompatTextView dates,
      @NonNull FrameLayout frame, @NonNull FrameLayout lockContainer,
      @NonNull TextView lockGemsKeys, @NonNull ImageView lockGemsPoster,
      @NonNull TextView lockKeys, @NonNull ImageView lockPoster, @NonNull AppCompatTextView place,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressText,
      @NonNull TextView timerDaysLabel, @NonNull TextView timerDaysText,
      @NonNull TextView timerHoursLabel, @NonNull TextView timerHoursText,
      @NonNull TextView timerMinutesLabel, @NonNull TextView timerMinutesText,
      @NonNull LinearLayout timerRoot, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bottomText = bottomText;
    this.dates = dates;
    this.frame = frame;
    this.lockContainer = lockContainer;
    this.lockGemsKeys = lockGemsKeys;
    this.lockGemsPoster = lockGemsPoster;
    this.lockKeys = lockKeys;
    this.lockPoster = lockPoster;
    this.place = place;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.timerDaysLabel = timerDaysLabel;
    this.timerDaysText = timerDaysText;
    this.timerHoursLabel = timerHoursLabel;
    this.timerHoursText = timerHoursText;
    this.timerMinutesLabel = timerMinutesLabel;
    this.timerMinutesText = timerMinutesText;
    this.timerRoot = timerRoot;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, the same object held in frame.
    return rootView;
  }

  @NonNull
  public static ItemColoringEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned for bind. The parent is passed only for
    // layout params. When a caller adds the view itself, attachToParent must stay false, since
    // adding a view that already has a parent throws IllegalStateException.
    View root = inflater.inflate(R.layout.item_coloring_event, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColoringEventBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in field order. For example, if dates and place were both absent, dates is
      // checked first and is the id reported.
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomText;
      AppCompatTextView bottomText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.dates;
      AppCompatTextView dates = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as frame. This cast runs before the
      // remaining lookups, so a root that is not a FrameLayout throws ClassCastException even when
      // later children are also missing.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.lockContainer;
      FrameLayout lockContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.lockGemsKeys;
      TextView lockGemsKeys = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockGemsKeys == null) {
        break missingId;
      }

      id = R.id.lockGemsPoster;
      ImageView lockGemsPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockGemsPoster == null) {
        break missingId;
      }

      id = R.id.lockKeys;
      TextView lockKeys = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockKeys == null) {
        break missingId;
      }

      id = R.id.lockPoster;
      ImageView lockPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockPoster == null) {
        break missingId;
      }

      id = R.id.place;
      AppCompatTextView place = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.timerDaysLabel;
      TextView timerDaysLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerDaysLabel == null) {
        break missingId;
      }

      id = R.id.timerDaysText;
      TextView timerDaysText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerDaysText == null) {
        break missingId;
      }

      id = R.id.timerHoursLabel;
      TextView timerHoursLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerHoursLabel == null) {
        break missingId;
      }

      id = R.id.timerHoursText;
      TextView timerHoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerHoursText == null) {
        break missingId;
      }

      id = R.id.timerMinutesLabel;
      TextView timerMinutesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerMinutesLabel == null) {
        break missingId;
      }

      id = R.id.timerMinutesText;
      TextView timerMinutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerMinutesText == null) {
        break missingId;
      }

      // Unlike the surrounding ids, this one is read from another package's R class. The layout's
      // countdown container must carry this same id for the lookup to succeed.
      id = com.jalsario.crosspromo.R.id.timerRoot;
      LinearLayout timerRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerRoot == null) {
        break missingId;
      }

      // The view is cast to AppCompatTextView, so a view of another type under this id throws
      // ClassCastException, not the missing-view error.
      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView field. Since the earlier cast for
      // frame already succeeded, this one cannot fail.
      return new ItemColoringEventBinding((FrameLayout) rootView, background, bottomText, dates,
          frame, lockContainer, lockGemsKeys, lockGemsPoster, lockKeys, lockPoster, place,
          progressBar, progressText, timerDaysLabel, timerDaysText, timerHoursLabel, timerHoursText,
          timerMinutesLabel, timerMinutesText, timerRoot, title);
    }
    // id was set just before the failed lookup, so the message names the missing child, for
    // example the timerRoot id if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
