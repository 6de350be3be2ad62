/*
 * Butter Knife binding for the bundled-story holder. It assigns the required views to holder
 * fields and wires two views to the holder's start-click method, and unbind() clears the fields
 * and listeners.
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

public class StoryViewHolderLocal_ViewBinding implements Unbinder {
  private StoryViewHolderLocal target;

  /**
   * Kept so unbind() can detach the click listener it installed.
   */
  private View storyStartButton;

  private View storyStartBackground;

  public StoryViewHolderLocal_ViewBinding(final StoryViewHolderLocal target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", FrameLayout.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.startText, "field 'startText'", TextView.class);
    target.storyProgress = Utils.findRequiredViewAsType(source, R.id.storyProgress, "field 'storyProgress'", StrokedTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.newIndicator = Utils.findRequiredView(source, R.id.newIndicator, "field 'newIndicator'");
    target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
    target.storyBottom = Utils.findRequiredViewAsType(source, R.id.storyBottom, "field 'storyBottom'", ImageView.class);
    target.nameImage1 = Utils.findRequiredViewAsType(source, R.id.nameImage1, "field 'nameImage1'", ImageView.class);
    target.nameImage2 = Utils.findRequiredViewAsType(source, R.id.nameImage2, "field 'nameImage2'", ImageView.class);
    target.storyText = Utils.findRequiredViewAsType(source, R.id.storyText, "field 'storyText'", TextView.class);
    target.blackFridayMark = Utils.findRequiredViewAsType(source, R.id.black_friday_mark, "field 'blackFridayMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.storyStartBtn, "method 'onStoryStartClick'");
    storyStartButton = view;
    // The debouncing listener drops rapid repeated clicks, so one tap posts one start or unlock
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStoryStartClick();
      }
    });
    // A second view forwards to the same click method, so the whole background also acts as the
    // start button.
    view = Utils.findRequiredView(source, R.id.storyStartBackground, "method 'onStoryStartClick'");
    storyStartBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStoryStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoryViewHolderLocal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.startText = null;
    target.storyProgress = null;
    target.progressBar = null;
    target.newIndicator = null;
    target.storyBg = null;
    target.storyBottom = null;
    target.nameImage1 = null;
    target.nameImage2 = null;
    target.storyText = null;
    target.blackFridayMark = null;

    // Detaching the listeners stops the views from keeping the holder reachable after unbind.
    storyStartButton.setOnClickListener(null);
    storyStartButton = null;
    storyStartBackground.setOnClickListener(null);
    storyStartBackground = null;
  }
}
