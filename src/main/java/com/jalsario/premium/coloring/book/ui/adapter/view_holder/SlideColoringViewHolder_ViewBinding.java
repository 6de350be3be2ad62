/*
 * Butter Knife binding for the featured-slide holder. The constructor looks up each required view
 * in the item view and assigns it to the holder's fields, and unbind() nulls them and drops the
 * target.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class SlideColoringViewHolder_ViewBinding implements Unbinder {
  private SlideColoringViewHolder target;

  public SlideColoringViewHolder_ViewBinding(SlideColoringViewHolder target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw when a view id is missing or has the wrong type; the
    // quoted string names the field in that error.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.clickArea = Utils.findRequiredView(source, R.id.clickArea, "field 'clickArea'");
    target.lockArea = Utils.findRequiredView(source, R.id.lockArea, "field 'lockArea'");
    target.lockTimeHours = Utils.findRequiredViewAsType(source, R.id.lockTimeHours, "field 'lockTimeHours'", TextView.class);
    target.lockTimeMinutes = Utils.findRequiredViewAsType(source, R.id.lockTimeMinutes, "field 'lockTimeMinutes'", TextView.class);
    target.lockTimeSeconds = Utils.findRequiredViewAsType(source, R.id.lockTimeSeconds, "field 'lockTimeSeconds'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.puzzleLabel = Utils.findRequiredView(source, R.id.puzzleLabel, "field 'puzzleLabel'");
    target.unlockContainer = Utils.findRequiredView(source, R.id.unlockContainer, "field 'unlockContainer'");
  }

  @Override
  public void unbind() {
    SlideColoringViewHolder target = this.target;
    // Clearing target first makes a second unbind() call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.clickArea = null;
    target.lockArea = null;
    target.lockTimeHours = null;
    target.lockTimeMinutes = null;
    target.lockTimeSeconds = null;
    target.border = null;
    target.puzzleLabel = null;
    target.unlockContainer = null;
  }
}
