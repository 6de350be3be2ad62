/*
 * Binds the views of a story list item to the fields of StoryAdapter.StoryHolder and sends clicks
 * on six buttons to that holder's handlers. The constructor looks up each view by id in the item
 * view and casts it where the field has a narrower type. Each view that gets a click listener is
 * also stored in a field here, so unbind can detach the listener after it has nulled the holder's
 * own fields. unbind works once: it clears target first, so a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class StoryAdapter$StoryHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it stays set until unbind, and null means the bindings are
   * already cleared.
   */
  private StoryAdapter.StoryHolder target;

  /**
   * Each of the six View fields below keeps a view that got a click listener. For nextButton,
   * startDialogButton and finishButton these fields are the only references, because the holder
   * has no field for those views.
   */
  private View startButtonView;

  private View startBonusButtonView;

  private View startDialogButtonView;

  private View finishButtonView;

  private View buyBtnFeaturedView;

  private View nextButtonView;

  public StoryAdapter$StoryHolder_ViewBinding(final StoryAdapter.StoryHolder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the item layout or the view has the
    // wrong class. The quoted text names the field in that error message.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.previewViewContainer = Utils.findRequiredViewAsType(source, R.id.previewViewContainer, "field 'previewViewContainer'", ViewGroup.class);
    target.annotationsContainer = Utils.findRequiredViewAsType(source, R.id.annotationsContainer, "field 'annotationsContainer'", FrameLayout.class);
    target.nextButtonContainer = Utils.findRequiredView(source, R.id.nextButtonContainer, "field 'nextButtonContainer'");
    target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialogContainer, "field 'dialogContainer'", ViewGroup.class);
    // The start button is looked up once and used twice: it is cast to TextView for the holder
    // field and also given the click listener. That is why the description names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onStartClick'");
    target.startButton = Utils.castView(view, R.id.startButton, "field 'startButton'", TextView.class);
    startButtonView = view;
    // Each listener is an anonymous class that captures the final target, and doClick passes the
    // clicked view on to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartClick(view);
      }
    });
    // The bonus button calls the same onStartClick as the start button, so the handler can only
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.startBonusButton, "field 'startBonusButton' and method 'onStartClick'");
    target.startBonusButton = Utils.castView(view, R.id.startBonusButton, "field 'startBonusButton'", TextView.class);
    startBonusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartClick(view);
      }
    });
    target.startButtonContainer = Utils.findRequiredView(source, R.id.startButtonContainer, "field 'startButtonContainer'");
    target.startBonusButtonContainer = Utils.findRequiredView(source, R.id.startBonusButtonContainer, "field 'startBonusButtonContainer'");
    target.finishButtonContainer = Utils.findRequiredView(source, R.id.finishButtonContainer, "field 'finishButtonContainer'");
    target.lockContainer = Utils.findRequiredView(source, R.id.lockContainer, "field 'lockContainer'");
    target.particleView = Utils.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
    target.resetButton = Utils.findRequiredView(source, R.id.resetButton, "field 'resetButton'");
    target.nextButtonContainerFeatured = Utils.findRequiredView(source, R.id.nextButtonContainerFeatured, "field 'nextButtonContainerFeatured'");
    target.unlockTimeFeatured = Utils.findRequiredViewAsType(source, R.id.unlockTimeFeatured, "field 'unlockTimeFeatured'", TextView.class);
    // buyBtnFeatured is stored as a plain View with no cast, and its handler receives no argument.
    view = Utils.findRequiredView(source, R.id.buyBtnFeatured, "field 'buyBtnFeatured' and method 'onBuyBtnFeatured'");
    target.buyBtnFeatured = view;
    buyBtnFeaturedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuyBtnFeatured();
      }
    });
    target.buyOldPriceFeatured = Utils.findRequiredViewAsType(source, R.id.buyOldPriceFeatured, "field 'buyOldPriceFeatured'", TextView.class);
    target.buyNewPriceFeatured = Utils.findRequiredViewAsType(source, R.id.buyNewPriceFeatured, "field 'buyNewPriceFeatured'", TextView.class);
    target.discountTextFeatured = Utils.findRequiredViewAsType(source, R.id.discountTextFeatured, "field 'discountTextFeatured'", TextView.class);
    // nextButton is bound only for its click, with no holder field.
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNextClick(view);
      }
    });
    // startDialogButton is also bound only for its click, and onStartDialogClick receives no view.
    view = Utils.findRequiredView(source, R.id.startDialogButton, "method 'onStartDialogClick'");
    startDialogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartDialogClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishButton, "method 'onFinishClick'");
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFinishClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    StoryAdapter.StoryHolder target = this.target;
    // Reading target and then nulling it before any other work makes a repeated unbind fail at
    // once, instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the holder from keeping references to the item's views.
    target.previewView = null;
    target.previewViewContainer = null;
    target.annotationsContainer = null;
    target.nextButtonContainer = null;
    target.dialogContainer = null;
    target.startButton = null;
    target.startBonusButton = null;
    target.startButtonContainer = null;
    target.startBonusButtonContainer = null;
    target.finishButtonContainer = null;
    target.lockContainer = null;
    target.particleView = null;
    target.resetButton = null;
    target.nextButtonContainerFeatured = null;
    target.unlockTimeFeatured = null;
    target.buyBtnFeatured = null;
    target.buyOldPriceFeatured = null;
    target.buyNewPriceFeatured = null;
    target.discountTextFeatured = null;

    // The listeners are removed through the saved views, because the holder fields are already
    // null. Each listener captures the holder, so removing it also drops the view's reference to
    // the holder.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    startBonusButtonView.setOnClickListener(null);
    startBonusButtonView = null;
    startDialogButtonView.setOnClickListener(null);
    startDialogButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    buyBtnFeaturedView.setOnClickListener(null);
    buyBtnFeaturedView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
