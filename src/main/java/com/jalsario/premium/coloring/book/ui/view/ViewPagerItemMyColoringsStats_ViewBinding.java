/*
 * Connects a ViewPagerItemMyColoringsStats to its inflated views. The constructor looks up each
 * required id, casts the view, stores it in the target's fields and installs the key-count click
 * and long-click listeners; unbind undoes all of it.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPagerItemMyColoringsStats_ViewBinding implements Unbinder {
  private ViewPagerItemMyColoringsStats target;

  /**
   * Kept so unbind can still remove both listeners after it has cleared the target's eventKeys
   * field.
   */
  private View eventKeysView;

  public ViewPagerItemMyColoringsStats_ViewBinding(ViewPagerItemMyColoringsStats target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.coloredImages = Utils.findRequiredViewAsType(source, R.id.coloredImages, "field 'coloredImages'", TextView.class);
    target.achievementsRoot = Utils.findRequiredViewAsType(source, R.id.achievementsRoot, "field 'achievementsRoot'", ViewGroup.class);
    target.missionsRoot = Utils.findRequiredViewAsType(source, R.id.missionsRoot, "field 'missionsRoot'", ViewGroup.class);
    target.eventBadgesRoot = Utils.findRequiredViewAsType(source, R.id.eventBadgesRoot, "field 'eventBadgesRoot'", ViewGroup.class);
    target.storyBadgesRoot = Utils.findRequiredViewAsType(source, R.id.storyBadgesRoot, "field 'storyBadgesRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.coloringEventKeys, "field 'eventKeys', method 'onEventKeysClick', and method 'onEventLongKeysClick'");
    target.eventKeys = Utils.castView(view, R.id.coloringEventKeys, "field 'eventKeys'", TextView.class);
    eventKeysView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished dispatching, so a fast double tap does not open two dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventKeysClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        target.onEventLongKeysClick();
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // for it.
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    ViewPagerItemMyColoringsStats target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException();
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.coloredImages = null;
    target.achievementsRoot = null;
    target.missionsRoot = null;
    target.eventBadgesRoot = null;
    target.storyBadgesRoot = null;
    target.eventKeys = null;

    eventKeysView.setOnClickListener(null);
    eventKeysView.setOnLongClickListener(null);
    eventKeysView = null;
  }
}
