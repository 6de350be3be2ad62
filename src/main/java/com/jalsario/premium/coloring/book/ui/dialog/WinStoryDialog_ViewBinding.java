/*
 * Attaches WinStoryDialog's views to its fields and wires the tutorial container, the music
 * settings button and the back button to its handlers; unbind undoes all of it. Each view is found
 * by id in the source view, and a missing view or a wrong type throws an exception that quotes the
 * field or method text. The tutorial container gets a touch listener rather than a click listener,
 * so the dialog's handler receives every MotionEvent. The two buttons use debounced click
 * listeners, and unbind can run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WinStoryDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so it also records whether the
   * bindings are still live.
   */
  private WinStoryDialog target;

  /**
   * Kept only so unbind can remove the touch listener again.
   */
  private View tutorialContainerView;

  private View musicSettingsBtnView;

  private View backBtnView;

  @SuppressLint("ClickableViewAccessibility")
  public WinStoryDialog_ViewBinding(WinStoryDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tutorialContainer, "field 'tutorialContainer' and method 'onTutorialContainerClick'");
    target.tutorialContainer = Utils.castView(view, R.id.tutorialContainer, "field 'tutorialContainer'", ViewGroup.class);
    tutorialContainerView = view;
    // Returns the dialog's result, so onTutorialContainerClick decides whether each touch is
    // consumed or passed on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTutorialContainerClick(event);
      }
    });
    target.tutorialText = Utils.findRequiredViewAsType(source, R.id.tutorialText, "field 'tutorialText'", TextView.class);
    target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.storyMusicSettingsBtn, "field 'musicSettingsBtn' and method 'onMusicSettingsClick'");
    target.musicSettingsBtn = Utils.castView(view, R.id.storyMusicSettingsBtn, "field 'musicSettingsBtn'", ImageView.class);
    musicSettingsBtnView = view;
    // Debounced, so a burst of rapid taps on the music button reaches onMusicSettingsClick once
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMusicSettingsClick();
      }
    });
    // The back button has no field on the dialog; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.storyBackBtn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WinStoryDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tutorialContainer = null;
    target.tutorialText = null;
    target.tutorialHand = null;
    target.rootView = null;
    target.musicSettingsBtn = null;

    // Removing the listeners means the views no longer reach the dialog through these anonymous
    // handlers.
    tutorialContainerView.setOnTouchListener(null);
    tutorialContainerView = null;
    musicSettingsBtnView.setOnClickListener(null);
    musicSettingsBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
