/*
 * Connects a GameActivity to its inflated layout. The constructor looks up each view by id under
 * the given root, casts it where a specific type is needed and stores it in the activity's fields.
 * It then wires eight clickable views to activity methods through debouncing click listeners.
 * Views that carry a listener are also kept in this object's own fields, so unbind can still
 * detach their listeners after the activity's fields are cleared. unbind may run only once: it
 * nulls every bound field on the activity and removes every listener, and a second call throws
 * IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, so a null value marks the bindings as already released.
   */
  private GameActivity target;

  /**
   * This field and the View fields below hold each view that carries a click listener, so unbind
   * can reach it after the activity's matching field is nulled.
   */
  private View useHintButton;

  private View patternBackgroundV1Button;

  private View zoomButton;

  private View leftArrowButton;

  private View rightArrowButton;

  private View undoButton;

  private View backButton;

  private View diamondBoxButton;

  public GameActivity_ViewBinding(GameActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.toolbarRoot = Utils.findRequiredViewAsType(view, R.id.toolbarRoot, "field 'toolbarRoot'", ViewGroup.class);
    target.gameView = Utils.findRequiredViewAsType(view, R.id.gameView, "field 'gameView'", GameView.class);
    target.progressRoot = Utils.findRequiredViewAsType(view, R.id.progressRoot, "field 'progressRoot'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(view, R.id.progressText, "field 'progressText'", TextView.class);
    // These are plain View lookups with no cast, so any view type found under this id is accepted.
    target.colorContainer = Utils.findRequiredView(view, R.id.colorContainer, "field 'colorContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.colorBackground = Utils.findRequiredViewAsType(view, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
    target.totalDiamonds = Utils.findRequiredViewAsType(view, R.id.totalDiamonds, "field 'totalDiamonds'", TextView.class);
    target.bucketImage = Utils.findRequiredView(view, R.id.bucketImage, "field 'bucketImage'");
    target.useHint = Utils.findRequiredView(view, R.id.useHint, "field 'useHint' and method 'useHintClick'");
    useHintButton = target.useHint;

    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a quick double tap calls useHintClick once. The flag
    // behind this is shared by all such listeners, so a tap on another bound button in that window
    // is dropped too.
    useHintButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.useHintClick();
      }
    });
    target.tutorialHand = Utils.findRequiredViewAsType(view, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    target.patternsV1Root = Utils.findRequiredViewAsType(view, R.id.patternsV1Root, "field 'patternsV1Root'", ViewGroup.class);
    target.patternBackgroundV1 = Utils.findRequiredView(view, R.id.patternBackgroundV1, "field 'patternBackgroundV1' and method 'onChoosePatternV1Click'");
    patternBackgroundV1Button = target.patternBackgroundV1;

    patternBackgroundV1Button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChoosePatternV1Click();
      }
    });
    target.patternRecyclerViewV1 = Utils.findRequiredViewAsType(view, R.id.patternRecyclerViewV1, "field 'patternRecyclerViewV1'", RecyclerView.class);
    // The view is found as a plain View first and then cast, so the listener is attached to the
    // same instance stored in leftArrow.
    View leftArrowView = Utils.findRequiredView(view, R.id.arrowLeft, "field 'leftArrow' and method 'onLeftArrowClick'");
    target.leftArrow = Utils.castView(leftArrowView, R.id.arrowLeft, "field 'leftArrow'", ImageView.class);
    leftArrowButton = leftArrowView;
    leftArrowButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeftArrowClick();
      }
    });
    View rightArrowView = Utils.findRequiredView(view, R.id.arrowRight, "field 'rightArrow' and method 'onRightArrowClick'");
    target.rightArrow = Utils.castView(rightArrowView, R.id.arrowRight, "field 'rightArrow'", ImageView.class);
    rightArrowButton = rightArrowView;
    rightArrowButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightArrowClick();
      }
    });
    target.undoBtn = Utils.findRequiredView(view, R.id.undo, "field 'undoBtn' and method 'onUndoClick'");
    undoButton = target.undoBtn;

    undoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUndoClick();
      }
    });
    target.animContainer = Utils.findRequiredView(view, R.id.animContainer, "field 'animContainer'");
    target.anim1 = Utils.findRequiredView(view, R.id.anim1, "field 'anim1'");
    target.colorBackgroundAnim1 = Utils.findRequiredView(view, R.id.colorBackgroundAnim1, "field 'colorBackgroundAnim1'");
    target.colorNumberAnim1 = Utils.findRequiredViewAsType(view, R.id.colorNumberAnim1, "field 'colorNumberAnim1'", TextView.class);
    target.anim2 = Utils.findRequiredView(view, R.id.anim2, "field 'anim2'");
    target.setColorTutorialRoot = Utils.findRequiredViewAsType(view, R.id.setColorTutorialRoot, "field 'setColorTutorialRoot'", ViewGroup.class);
    target.adContainer = Utils.findRequiredViewAsType(view, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
    target.zoomBtn = Utils.findRequiredView(view, R.id.zoomBtn, "field 'zoomBtn' and method 'onZoomOutClick'");
    zoomButton = target.zoomBtn;

    zoomButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onZoomOutClick();
      }
    });
    target.hintPriceView = Utils.findRequiredViewAsType(view, R.id.hintPriceView, "field 'hintPriceView'", TextView.class);
    target.bucketPriceView = Utils.findRequiredViewAsType(view, R.id.bucketPriceView, "field 'bucketPriceView'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(view, R.id.bottomContainer, "field 'bottomContainer'", ViewGroup.class);

    // The back and diamond box views have no activity field because they are bound only for their
    // click methods, so this object is the only holder of them.
    backButton = Utils.findRequiredView(view, R.id.backButton, "method 'onBackClick'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });

    diamondBoxButton = Utils.findRequiredView(view, R.id.diamondBox, "method 'diamondBoxClick'");
    diamondBoxButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // diamondBoxClick is the one handler here that receives the clicked view.
        target.diamondBoxClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // Nulling target before anything else makes a second unbind fail here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRoot = null;
    target.gameView = null;
    target.progressRoot = null;
    target.progressBar = null;
    target.progressText = null;
    target.colorContainer = null;
    target.recyclerView = null;
    target.colorBackground = null;
    target.totalDiamonds = null;
    target.bucketImage = null;
    target.useHint = null;
    target.tutorialHand = null;
    target.patternsV1Root = null;
    target.patternBackgroundV1 = null;
    target.patternRecyclerViewV1 = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.undoBtn = null;
    target.animContainer = null;
    target.anim1 = null;
    target.colorBackgroundAnim1 = null;
    target.colorNumberAnim1 = null;
    target.anim2 = null;
    target.setColorTutorialRoot = null;
    target.adContainer = null;
    target.zoomBtn = null;
    target.hintPriceView = null;
    target.bucketPriceView = null;
    target.bottomContainer = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable. This object's own fields are used because the activity's fields were
    // just set to null, and back and diamond box never had one.
    useHintButton.setOnClickListener(null);
    useHintButton = null;
    patternBackgroundV1Button.setOnClickListener(null);
    patternBackgroundV1Button = null;
    zoomButton.setOnClickListener(null);
    zoomButton = null;
    leftArrowButton.setOnClickListener(null);
    leftArrowButton = null;
    rightArrowButton.setOnClickListener(null);
    rightArrowButton = null;
    undoButton.setOnClickListener(null);
    undoButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    diamondBoxButton.setOnClickListener(null);
    diamondBoxButton = null;
  }
}
