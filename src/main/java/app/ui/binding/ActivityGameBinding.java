/*
 * Holds typed references to the child views of the activity_game layout, so callers can reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * view under the root and hands them all to the private constructor. Each @NonNull field is
 * checked in turn, and the first absent one stops binding with a NullPointerException naming its
 * resource entry. The four @Nullable fields are taken as found, and the instance holds no other
 * state, since every field is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

/**
 * Instances come only from bind because the constructor is private, so each one wraps a root whose
 * required views have all been found.
 */
public final class ActivityGameBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. It is typed FrameLayout because bind casts
   * whatever root it receives to that class before constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public final references let callers use each child directly. None is reassigned after
   * construction, so a binding always points at the views found when bind ran.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout anim1;

  @NonNull
  public final ImageView anim2;

  @NonNull
  public final FrameLayout animContainer;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final View backButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout bucketImage;

  @NonNull
  public final AppCompatTextView bucketPriceView;

  @NonNull
  public final ImageView colorBackground;

  @NonNull
  public final View colorBackgroundAnim1;

  @NonNull
  public final FrameLayout colorContainer;

  @NonNull
  public final TextView colorNumberAnim1;

  @NonNull
  public final FrameLayout diamondBox;

  /**
   * Declared as the app's own GameView type, so the lookup in bind is cast to that class rather
   * than to a plain View.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final AppCompatTextView hintPriceView;

  @NonNull
  public final View patternBackgroundV1;

  /**
   * May be null. bind looks this id up without a required check, so callers must test it before
   * use.
   */
  @Nullable
  public final ImageView patternForegroundV1;

  @NonNull
  public final RecyclerView patternRecyclerViewV1;

  /**
   * Also optional. A layout without this id still binds, and the field is then null.
   */
  @Nullable
  public final ImageView patternV1;

  @NonNull
  public final LinearLayout patternsV1Root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressRoot;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout setColorTutorialRoot;

  /**
   * Optional tutorial text. bind never fails when it is absent, so code using it needs its own
   * null check.
   */
  @Nullable
  public final TextView setColorTutorialText;

  /**
   * Optional as well, and filled by its own lookup in bind, independent of setColorTutorialText,
   * so either can be null while the other is set.
   */
  @Nullable
  public final TextView setColorTutorialText2;

  @NonNull
  public final LinearLayout toolbarRoot;

  @NonNull
  public final AppCompatTextView totalDiamonds;

  @NonNull
  public final ImageView tutorialHand;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final FrameLayout useHint;

  @NonNull
  public final ImageView zoomBtn;

  @NonNull
  public final TextView hintButton;

  @NonNull
  public final TextView shopButton;

  @NonNull
  public final TextView patternButton;

  @NonNull
  public final TextView scrollBackButton;

  @NonNull
  public final TextView scrollForwardButton;

  @NonNull
  public final TextView undoButton;

  @NonNull
  public final TextView zoomButton;

  @NonNull
  public final TextView diamondsCount;

  @NonNull
  public final FrameLayout tipBanner;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout patternPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView hintPrice;

  @NonNull
  public final RecyclerView patternsRecyclerView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView colorsRecyclerView;

  @NonNull
  public final TextView bucketButton;

  @NonNull
  public final TextView bucketPrice;

  @NonNull
  public final ImageView bottomCurve;

  @NonNull
  public final FrameLayout colorsContainer;

  @NonNull
  public final FrameLayout colorPopup;

  @NonNull
  public final ImageView colorPopupOuter;

  @NonNull
  public final ImageView colorPopupInner;

  @NonNull
  public final TextView colorPopupNumber;

  @NonNull
  public final View colorPopupBackground;

  private ActivityGameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout anim1, @NonNull ImageView anim2, @NonNull FrameLayout animContainer,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull View backButton,
      @NonNull LinearLayout bottomContainer, @NonNull FrameLayout bucketImage,
      @NonNull AppCompatTextView bucketPriceView, @NonNull ImageView colorBackground,
      @NonNull View colorBackgroundAnim1, @NonNull FrameLayout colorContainer,
      @NonNull TextView colorNumberAnim1, @NonNull FrameLayout diamondBox,
      @NonNull GameView gameView, @NonNull AppCompatTextView hintPriceView,
      @NonNull View patternBackgroundV1, @Nullable ImageView patternForegroundV1,
      @NonNull RecyclerView patternRecyclerViewV1, @Nullable ImageView patternV1,
      @NonNull LinearLayout patternsV1Root, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressRoot, @NonNull TextView progressText,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout setColorTutorialRoot,
      @Nullable TextView setColorTutorialText, @Nullable TextView setColorTutorialText2,
      @NonNull LinearLayout toolbarRoot, @NonNull AppCompatTextView totalDiamonds,
      @NonNull ImageView tutorialHand, @NonNull ImageView undo, @NonNull FrameLayout useHint,
      @NonNull ImageView zoomBtn, @NonNull TextView hintButton, @NonNull TextView shopButton,
      @NonNull TextView patternButton, @NonNull TextView scrollBackButton,
      @NonNull TextView scrollForwardButton, @NonNull TextView undoButton,
      @NonNull TextView zoomButton, @NonNull TextView diamondsCount, @NonNull FrameLayout tipBanner,
      @NonNull LinearLayout topBar, @NonNull LinearLayout patternPanel,
      @NonNull LinearLayout bottomPanel, @NonNull TextView hintPrice,
      @NonNull RecyclerView patternsRecyclerView, @NonNull LinearLayout loadingLayout,
      @NonNull FrameLayout bannerContainer, @NonNull RecyclerView colorsRecyclerView,
      @NonNull TextView bucketButton, @NonNull TextView bucketPrice, @NonNull ImageView bottomCurve,
      @NonNull FrameLayout colorsContainer, @NonNull FrameLayout colorPopup,
      @NonNull ImageView colorPopupOuter, @NonNull ImageView colorPopupInner,
      @NonNull TextView colorPopupNumber, @NonNull View colorPopupBackground) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.anim1 = anim1;
    this.anim2 = anim2;
    this.animContainer = animContainer;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.bucketImage = bucketImage;
    this.bucketPriceView = bucketPriceView;
    this.colorBackground = colorBackground;
    this.colorBackgroundAnim1 = colorBackgroundAnim1;
    this.colorContainer = colorContainer;
    this.colorNumberAnim1 = colorNumberAnim1;
    this.diamondBox = diamondBox;
    this.gameView = gameView;
    this.hintPriceView = hintPriceView;
    this.patternBackgroundV1 = patternBackgroundV1;
    this.patternForegroundV1 = patternForegroundV1;
    this.patternRecyclerViewV1 = patternRecyclerViewV1;
    this.patternV1 = patternV1;
    this.patternsV1Root = patternsV1Root;
    this.progressBar = progressBar;
    this.progressRoot = progressRoot;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
    this.setColorTutorialRoot = setColorTutorialRoot;
    this.setColorTutorialText = setColorTutorialText;
    this.setColorTutorialText2 = setColorTutorialText2;
    this.toolbarRoot = toolbarRoot;
    this.totalDiamonds = totalDiamonds;
    this.tutorialHand = tutorialHand;
    this.undo = undo;
    this.useHint = useHint;
    this.zoomBtn = zoomBtn;
    this.hintButton = hintButton;
    this.shopButton = shopButton;
    this.patternButton = patternButton;
    this.scrollBackButton = scrollBackButton;
    this.scrollForwardButton = scrollForwardButton;
    this.undoButton = undoButton;
    this.zoomButton = zoomButton;
    this.diamondsCount = diamondsCount;
    this.tipBanner = tipBanner;
    this.topBar = topBar;
    this.patternPanel = patternPanel;
    this.bottomPanel = bottomPanel;
    this.hintPrice = hintPrice;
    this.patternsRecyclerView = patternsRecyclerView;
    this.loadingLayout = loadingLayout;
    this.bannerContainer = bannerContainer;
    this.colorsRecyclerView = colorsRecyclerView;
    this.bucketButton = bucketButton;
    this.bucketPrice = bucketPrice;
    this.bottomCurve = bottomCurve;
    this.colorsContainer = colorsContainer;
    this.colorPopup = colorPopup;
    this.colorPopupOuter = colorPopupOuter;
    this.colorPopupInner = colorPopupInner;
    this.colorPopupNumber = colorPopupNumber;
    this.colorPopupBackground = colorPopupBackground;
  }

  /**
   * Returns the same root object that bind received, whether it came from inflate or from the
   * caller. This is what gets shown or attached as the screen's content.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater means parent is used only to build matching layout parameters,
   * and attaching is done separately through addView. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a required view is missing, the root is already attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any root, not only one from inflate, so an already inflated hierarchy can be bound
   * directly. The root must be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Each required view records its id first so a missing one can be named in the error;
    // optional views are looked up without a check.
    int id;
    // A failed required check breaks out of this block, which skips the return and lands on the
    // throw below. The only normal exit is the return at the block's end. Checks stop at the first
    // absent view, so later views are never looked up and only that one view is reported.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById returns null when no view with this id is found under the root, and each
      // null check in this block relies on that.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.anim1;
      FrameLayout anim1 = ViewBindings.findChildViewById(rootView, id);
      if (anim1 == null) {
        break missingId;
      }

      id = R.id.anim2;
      ImageView anim2 = ViewBindings.findChildViewById(rootView, id);
      if (anim2 == null) {
        break missingId;
      }

      id = R.id.animContainer;
      FrameLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bucketImage;
      FrameLayout bucketImage = ViewBindings.findChildViewById(rootView, id);
      if (bucketImage == null) {
        break missingId;
      }

      id = R.id.bucketPriceView;
      AppCompatTextView bucketPriceView = ViewBindings.findChildViewById(rootView, id);
      if (bucketPriceView == null) {
        break missingId;
      }

      id = R.id.colorBackground;
      ImageView colorBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorBackground == null) {
        break missingId;
      }

      id = R.id.colorBackgroundAnim1;
      View colorBackgroundAnim1 = ViewBindings.findChildViewById(rootView, id);
      if (colorBackgroundAnim1 == null) {
        break missingId;
      }

      id = R.id.colorContainer;
      FrameLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.colorNumberAnim1;
      TextView colorNumberAnim1 = ViewBindings.findChildViewById(rootView, id);
      if (colorNumberAnim1 == null) {
        break missingId;
      }

      id = R.id.diamondBox;
      FrameLayout diamondBox = ViewBindings.findChildViewById(rootView, id);
      if (diamondBox == null) {
        break missingId;
      }

      id = R.id.gameView;
      // The generic lookup result is cast to the variable's type on assignment. A view of another
      // class under this id therefore throws ClassCastException instead of reaching the null
      // check.
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.hintPriceView;
      AppCompatTextView hintPriceView = ViewBindings.findChildViewById(rootView, id);
      if (hintPriceView == null) {
        break missingId;
      }

      id = R.id.patternBackgroundV1;
      View patternBackgroundV1 = ViewBindings.findChildViewById(rootView, id);
      if (patternBackgroundV1 == null) {
        break missingId;
      }

      // Optional lookups leave id untouched and have no null check. An absent view here just
      // yields null and does not stop binding.
      ImageView patternForegroundV1 = ViewBindings.findChildViewById(rootView,
          R.id.patternForegroundV1);

      id = R.id.patternRecyclerViewV1;
      RecyclerView patternRecyclerViewV1 = ViewBindings.findChildViewById(rootView, id);
      if (patternRecyclerViewV1 == null) {
        break missingId;
      }

      // Handled like patternForegroundV1: a null result is passed through to the constructor
      // unchanged.
      ImageView patternV1 = ViewBindings.findChildViewById(rootView, R.id.patternV1);

      id = R.id.patternsV1Root;
      LinearLayout patternsV1Root = ViewBindings.findChildViewById(rootView, id);
      if (patternsV1Root == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressRoot;
      LinearLayout progressRoot = ViewBindings.findChildViewById(rootView, id);
      if (progressRoot == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setColorTutorialRoot;
      FrameLayout setColorTutorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (setColorTutorialRoot == null) {
        break missingId;
      }

      // Both tutorial text lookups are optional, each resolved by its own id, so neither one's
      // absence affects the other or the binding.
      TextView setColorTutorialText = ViewBindings.findChildViewById(rootView,
          R.id.setColorTutorialText);

      TextView setColorTutorialText2 = ViewBindings.findChildViewById(rootView,
          R.id.setColortutorialText);

      // id is set before this lookup so that a missing toolbarRoot is reported by its own name.
      // Otherwise the message would still name setColorTutorialRoot, the last required id
      // assigned.
      id = R.id.toolbarRoot;
      LinearLayout toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.totalDiamonds;
      AppCompatTextView totalDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (totalDiamonds == null) {
        break missingId;
      }

      id = R.id.tutorialHand;
      ImageView tutorialHand = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHand == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.useHint;
      FrameLayout useHint = ViewBindings.findChildViewById(rootView, id);
      if (useHint == null) {
        break missingId;
      }

      id = R.id.zoomBtn;
      ImageView zoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomBtn == null) {
        break missingId;
      }

      id = R.id.hintButton;
      TextView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.shopButton;
      TextView shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.patternButton;
      TextView patternButton = ViewBindings.findChildViewById(rootView, id);
      if (patternButton == null) {
        break missingId;
      }

      id = R.id.scrollBackButton;
      TextView scrollBackButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollBackButton == null) {
        break missingId;
      }

      id = R.id.scrollForwardButton;
      TextView scrollForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollForwardButton == null) {
        break missingId;
      }

      id = R.id.undoButton;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      TextView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.diamondsCount;
      TextView diamondsCount = ViewBindings.findChildViewById(rootView, id);
      if (diamondsCount == null) {
        break missingId;
      }

      id = R.id.tipBanner;
      FrameLayout tipBanner = ViewBindings.findChildViewById(rootView, id);
      if (tipBanner == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.patternPanel;
      LinearLayout patternPanel = ViewBindings.findChildViewById(rootView, id);
      if (patternPanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.hintPrice;
      TextView hintPrice = ViewBindings.findChildViewById(rootView, id);
      if (hintPrice == null) {
        break missingId;
      }

      id = R.id.patternsRecyclerView;
      RecyclerView patternsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (patternsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.colorsRecyclerView;
      RecyclerView colorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bucketButton;
      TextView bucketButton = ViewBindings.findChildViewById(rootView, id);
      if (bucketButton == null) {
        break missingId;
      }

      id = R.id.bucketPrice;
      TextView bucketPrice = ViewBindings.findChildViewById(rootView, id);
      if (bucketPrice == null) {
        break missingId;
      }

      id = R.id.bottomCurve;
      ImageView bottomCurve = ViewBindings.findChildViewById(rootView, id);
      if (bottomCurve == null) {
        break missingId;
      }

      id = R.id.colorsContainer;
      FrameLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      id = R.id.colorPopup;
      FrameLayout colorPopup = ViewBindings.findChildViewById(rootView, id);
      if (colorPopup == null) {
        break missingId;
      }

      id = R.id.colorPopupOuter;
      ImageView colorPopupOuter = ViewBindings.findChildViewById(rootView, id);
      if (colorPopupOuter == null) {
        break missingId;
      }

      id = R.id.colorPopupInner;
      ImageView colorPopupInner = ViewBindings.findChildViewById(rootView, id);
      if (colorPopupInner == null) {
        break missingId;
      }

      id = R.id.colorPopupNumber;
      TextView colorPopupNumber = ViewBindings.findChildViewById(rootView, id);
      if (colorPopupNumber == null) {
        break missingId;
      }

      // This is the last required check. Passing it means every value bound for a @NonNull field
      // is non-null.
      id = R.id.colorPopupBackground;
      View colorPopupBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorPopupBackground == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed. A root of another class
      // therefore throws ClassCastException here, not the missing-view exception.
      return new ActivityGameBinding((FrameLayout) rootView, adContainer, anim1, anim2,
          animContainer, arrowLeft, arrowRight, backButton, bottomContainer, bucketImage,
          bucketPriceView, colorBackground, colorBackgroundAnim1, colorContainer,
          colorNumberAnim1, diamondBox, gameView, hintPriceView, patternBackgroundV1,
          patternForegroundV1, patternRecyclerViewV1, patternV1, patternsV1Root, progressBar,
          progressRoot, progressText, recyclerView, setColorTutorialRoot, setColorTutorialText,
          setColorTutorialText2, toolbarRoot, totalDiamonds, tutorialHand, undo, useHint, zoomBtn,
          hintButton, shopButton, patternButton, scrollBackButton, scrollForwardButton, undoButton,
          zoomButton, diamondsCount, tipBanner, topBar, patternPanel, bottomPanel, hintPrice,
          patternsRecyclerView, loadingLayout, bannerContainer, colorsRecyclerView, bucketButton,
          bucketPrice, bottomCurve, colorsContainer, colorPopup, colorPopupOuter, colorPopupInner,
          colorPopupNumber, colorPopupBackground);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into package:id/entry form; for example, if anim2 is absent, the name ends in
    // id/anim2.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a missing required view show up at bind time, rather than as a null field
    // when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
