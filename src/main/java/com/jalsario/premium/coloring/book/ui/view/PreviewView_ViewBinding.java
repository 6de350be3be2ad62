/*
 * Connects a PreviewView to its layout. It fills nine view fields by id and makes the whole source
 * view respond to touch, sending a tap to onClick and a long press to onTagsClick. The source view
 * is kept in rootView so unbind can remove both listeners as well as null the fields, dropping the
 * references between view and target.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.premium.coloring.book.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class PreviewView_ViewBinding implements Unbinder {
  private PreviewView target;
  /**
   * Held only so unbind can detach the two listeners from the source view.
   */
  private View rootView;

  public PreviewView_ViewBinding(final PreviewView target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // These two ids must resolve to ShapeableImageView; a plain ImageView with either id throws
    // here.
    target.imageViewResult = Utils.findRequiredViewAsType(source, R.id.imageViewResult, "field 'imageViewResult'", ShapeableImageView.class);
    target.imageViewForeground = Utils.findRequiredViewAsType(source, R.id.imageViewForeground, "field 'imageViewForeground'", ShapeableImageView.class);
    target.newIndicator = Utils.findRequiredViewAsType(source, R.id.newIndicator, "field 'newIndicator'", TextView.class);
    target.unlockContainer = Utils.findRequiredViewAsType(source, R.id.unlockContainer, "field 'unlockContainer'", ViewGroup.class);
    target.unlockPrice = Utils.findRequiredViewAsType(source, R.id.unlockPrice, "field 'unlockPrice'", TextView.class);
    target.unlockAds = Utils.findRequiredViewAsType(source, R.id.unlockAds, "field 'unlockAds'", ImageView.class);
    target.unlockPremium = Utils.findRequiredViewAsType(source, R.id.unlockPremium, "field 'unlockPremium'", ImageView.class);
    target.unlockAdsCount = Utils.findRequiredViewAsType(source, R.id.unlockAdsCount, "field 'unlockAdsCount'", TextView.class);

    rootView = source;
    // The debouncing listener drops a repeat tap that arrives before its re-enable has run on the
    // main thread, so a double tap calls onClick once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    rootView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onTagsClick();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    PreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The member is nulled before any clearing, so a repeated unbind throws instead of touching
    // rootView after it became null.
    this.target = null;

    target.background = null;
    target.imageViewResult = null;
    target.imageViewForeground = null;
    target.newIndicator = null;
    target.unlockContainer = null;
    target.unlockPrice = null;
    target.unlockAds = null;
    target.unlockPremium = null;
    target.unlockAdsCount = null;

    // The listeners are removed before rootView is dropped, so the view no longer holds callbacks
    // into the target.
    rootView.setOnClickListener(null);
    rootView.setOnLongClickListener(null);
    rootView = null;
  }
}
