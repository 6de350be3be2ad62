/*
 * Assigns sixteen views of a coloring event card, found by id, to the fields of
 * ColoringEventViewHolder, and sends clicks on the eventRoot view to onEventClick. unbind nulls
 * those fields and detaches the listener. A lookup throws when the layout lacks an id or the view
 * class does not match the field type.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ColoringEventViewHolder_ViewBinding implements Unbinder {
  private ColoringEventViewHolder target;

  /**
   * This is the only reference to the clickable root view, since the holder has no field for it;
   * unbind needs it to remove the listener.
   */
  private View eventRootView;

  public ColoringEventViewHolder_ViewBinding(final ColoringEventViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookups run in the order of the holder's fields, and the first missing id stops the
    // binding with an exception.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.lockKeys = Utils.findRequiredViewAsType(source, R.id.lockKeys, "field 'lockKeys'", TextView.class);
    target.lockContainer = Utils.findRequiredViewAsType(source, R.id.lockContainer, "field 'lockContainer'", ViewGroup.class);
    target.lockPoster = Utils.findRequiredViewAsType(source, R.id.lockPoster, "field 'lockPoster'", ImageView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottomText, "field 'bottomText'", TextView.class);
    target.timerRoot = Utils.findRequiredViewAsType(source, R.id.timerRoot, "field 'timerRoot'", ViewGroup.class);
    target.timerDaysText = Utils.findRequiredViewAsType(source, R.id.timerDaysText, "field 'timerDaysText'", TextView.class);
    target.timerHoursText = Utils.findRequiredViewAsType(source, R.id.timerHoursText, "field 'timerHoursText'", TextView.class);
    target.timerMinutesText = Utils.findRequiredViewAsType(source, R.id.timerMinutesText, "field 'timerMinutesText'", TextView.class);
    // These two views stay plain Views with no cast, because the holder only toggles their
    // visibility.
    target.lockGemsKeys = Utils.findRequiredView(source, R.id.lockGemsKeys, "field 'lockGemsKeys'");
    target.lockGemsPoster = Utils.findRequiredView(source, R.id.lockGemsPoster, "field 'lockGemsPoster'");
    view = Utils.findRequiredView(source, R.id.eventRoot, "method 'onEventClick'");
    eventRootView = view;
    // The anonymous listener captures the final target and calls onEventClick without passing the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEventClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColoringEventViewHolder target = this.target;
    // target is nulled before any other work, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping references to the card's views after
    // unbind.
    target.background = null;
    target.progressBar = null;
    target.progressText = null;
    target.title = null;
    target.place = null;
    target.dates = null;
    target.lockKeys = null;
    target.lockContainer = null;
    target.lockPoster = null;
    target.bottomText = null;
    target.timerRoot = null;
    target.timerDaysText = null;
    target.timerHoursText = null;
    target.timerMinutesText = null;
    target.lockGemsKeys = null;
    target.lockGemsPoster = null;

    // The listener is detached through the saved view, which also drops that view's reference to
    // the holder.
    eventRootView.setOnClickListener(null);
    eventRootView = null;
  }
}
