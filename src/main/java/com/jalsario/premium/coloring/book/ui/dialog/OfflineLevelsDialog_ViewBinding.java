/*
 * Wires OfflineLevelsDialog to its layout. The constructor binds the background, the scroller, the
 * hint view and the four preview views, and attaches debounced listeners for the hint, close, left
 * arrow, right arrow and settings controls. unbind nulls the four dialog fields and detaches all
 * five listeners. It throws if it is called a second time.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public class OfflineLevelsDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null here means the bindings are already cleared.
   */
  private OfflineLevelsDialog target;

  private View noInternetHintView;

  private View closeBtnView;

  private View leftArrowView;

  private View rightArrowView;

  private View settingsButtonView;

  public OfflineLevelsDialog_ViewBinding(final OfflineLevelsDialog target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    // A single lookup serves both the noInternetHint field and its click handler, so the same view
    // is stored twice.
    view = Utils.findRequiredView(source, R.id.noInternetHint,
        "field 'noInternetHint' and method 'onNoInternetHintClick'");
    target.noInternetHint = view;
    noInternetHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoInternetHintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseBtnClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtnClick();
      }
    });
    // The left and right arrows have no fields of their own. They are looked up only to attach
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.leftArrow, "method 'onLeftArrowClick'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightArrow, "method 'onRightArrowClick'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsButton, "method 'onSettingsButtonClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsButtonClick();
      }
    });
    // Each of the four lookups is required and throws if missing, so the list holds previewView1
    // to previewView4 in that order. The dialog relies on this order when it matches slots to
    // items by index.
    target.previews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.previewView1, "field 'previews'", PreviewView.class), 
        Utils.findRequiredViewAsType(source, R.id.previewView2, "field 'previews'", PreviewView.class), 
        Utils.findRequiredViewAsType(source, R.id.previewView3, "field 'previews'", PreviewView.class), 
        Utils.findRequiredViewAsType(source, R.id.previewView4, "field 'previews'", PreviewView.class));
  }

  @Override
  public void unbind() {
    OfflineLevelsDialog target = this.target;
    // Any later call throws here, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.scrollView = null;
    target.noInternetHint = null;
    target.previews = null;

    // Each of the five stored views has its listener removed, matching the five listeners set in
    // the constructor.
    noInternetHintView.setOnClickListener(null);
    noInternetHintView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}
