/*
 * Wires a StoryViewHolderRemote to the views inside one item view. The constructor looks up nine
 * views by id and stores them in the holder's fields. It then attaches debounced click listeners
 * to two more views, and both of them call the holder's onStoryStartClick. Those two clickable
 * views are also kept in this binding's own fields so that unbind can detach their listeners.
 * unbind nulls every field it set and may run only once per binding, so the holder's views are
 * usable only between construction and unbind.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class StoryViewHolderRemote_ViewBinding implements Unbinder {
  private StoryViewHolderRemote target;

  /**
   * Kept only so unbind can remove the listener set on it; the holder has no field for this view.
   */
  private View storyStartBtn;

  private View storyStartBackground;

  public StoryViewHolderRemote_ViewBinding(final StoryViewHolderRemote target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, and the quoted string names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", FrameLayout.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.startText, "field 'startText'", TextView.class);
    target.storyProgress = Utils.findRequiredViewAsType(source, R.id.storyProgress, "field 'storyProgress'", StrokedTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.newIndicator = Utils.findRequiredView(source, R.id.newIndicator, "field 'newIndicator'");
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.storyText = Utils.findRequiredViewAsType(source, R.id.storyText, "field 'storyText'", TextView.class);
    target.blackFridayMark = Utils.findRequiredViewAsType(source, R.id.black_friday_mark, "field 'blackFridayMark'", ImageView.class);
    // The start button and the background behind it share one handler, so tapping either one
    // starts the story.
    storyStartBtn = Utils.findRequiredView(source, R.id.storyStartBtn, "method 'onStoryStartClick'");
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread gets
    // round to re-enabling them, so a fast double tap calls onStoryStartClick once.
    storyStartBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStoryStartClick();
      }
    });
    storyStartBackground = Utils.findRequiredView(source, R.id.storyStartBackground, "method 'onStoryStartClick'");
    storyStartBackground.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStoryStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoryViewHolderRemote target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.startText = null;
    target.storyProgress = null;
    target.progressBar = null;
    target.newIndicator = null;
    target.storyBg = null;
    target.title = null;
    target.storyText = null;
    target.blackFridayMark = null;

    // Removing the listeners drops the anonymous classes, which capture the holder.
    storyStartBtn.setOnClickListener(null);
    storyStartBtn = null;
    storyStartBackground.setOnClickListener(null);
    storyStartBackground = null;
  }
}
