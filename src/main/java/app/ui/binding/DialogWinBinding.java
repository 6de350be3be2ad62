/*
 * Binds the views of the dialog_win_v2 layout, whose root is a ConstraintLayout, to typed fields:
 * animated images, a chest, message texts, a preview area with a ColoringProcessView, a like
 * toggle with its tutorial, share buttons with labels and a RecyclerView. inflate builds the
 * layout and hands the root to bind. bind looks up each view in a fixed order, and only after that
 * casts the root and calls the private constructor. Every field except chestBg and
 * verticalGuideline is required, and the first required view not found stops binding with a
 * NullPointerException naming it. rootView and rootLayout hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.ColoringProcessView;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

public final class DialogWinBinding {
  /**
   * This field is public here and gets the same cast root as rootLayout, so both fields reach the
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView animatedImage1;

  @NonNull
  public final ImageView animatedImage2;

  @NonNull
  public final ImageView animatedImage3;

  @NonNull
  public final ImageView animatedImage4;

  @NonNull
  public final ImageView chest;

  /**
   * May be null: bind looks it up without the required-view check, so a layout without this id
   * still binds.
   */
  @Nullable
  public final ImageView chestBg;

  /**
   * A ConstraintLayout Group has no content of its own but refers to other views by id, so
   * visibility set on it applies to those views.
   */
  @NonNull
  public final Group congratulationsGroup;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView diamondCount;

  @NonNull
  public final TextView downloadBtnLabel;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final FloatingActionButton emptyBtn;

  @NonNull
  public final FloatingActionButton emptyBtnLabel;

  @NonNull
  public final TextView facebookBtnLabel;

  @NonNull
  public final ImageView facebookButton;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View fullScreenButton;

  @NonNull
  public final TextView instagramBtnLabel;

  @NonNull
  public final ImageView instagramButton;

  @NonNull
  public final ToggleButton likeBtn;

  @NonNull
  public final FrameLayout likeTutorialRoot;

  /**
   * Looked up under the resource id like_tutorialText, not likeTutorialText, so a missing-view
   * message for this field shows that id name.
   */
  @NonNull
  public final TextView likeTutorialText;

  @NonNull
  public final TextView messengerBtnLabel;

  @NonNull
  public final ImageView messengerButton;

  @NonNull
  public final FrameLayout particleView;

  @NonNull
  public final ImageView previewView;

  /**
   * The app's ColoringProcessView is bound with its own type, so callers reach its methods without
   * casting.
   */
  @NonNull
  public final ColoringProcessView processColoringView;

  @NonNull
  public final View processPreviewBackground;

  @NonNull
  public final View shareBg;

  @NonNull
  public final FloatingActionButton shareBtn;

  @NonNull
  public final TextView shareBtnLabel;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final LinearLayout shareExpandedBtnsRoot;

  @NonNull
  public final LinearLayout shareExpandedLabelsRoot;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final TextView similarLabel;

  /**
   * Only the reference is bound here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView similarRecyclerView;

  @NonNull
  public final ImageView textBg;

  @NonNull
  public final TopLayout topLayout;

  /**
   * May be null, like chestBg. A Guideline only positions other views, and bind does not require
   * it.
   */
  @Nullable
  public final Guideline verticalGuideline;

  @NonNull
  public final TextView whatsappBtnLabel;

  @NonNull
  public final ImageView whatsappButton;

  @NonNull
  public final AppCompatTextView winImageDetailsText;

  @NonNull
  public final AppCompatTextView winMessage;

  /**
   * Not found by a lookup: bind fills it by casting the root itself, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout processPreviewFrame;

  @NonNull
  public final TextView winMessageText;

  /**
   * Only bind calls this, after every required lookup has succeeded, so every argument is non-null
   * except chestBg and verticalGuideline. Arguments must follow the parameter order exactly: many
   * neighbours share a type, so a swap would still compile but would bind the wrong views.
   */
  private DialogWinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animatedImage1,
      @NonNull ImageView animatedImage2, @NonNull ImageView animatedImage3,
      @NonNull ImageView animatedImage4, @NonNull ImageView chest, @Nullable ImageView chestBg,
      @NonNull Group congratulationsGroup, @NonNull TextView continueButton,
      @NonNull TextView diamondCount, @NonNull TextView downloadBtnLabel,
      @NonNull ImageView downloadButton, @NonNull FloatingActionButton emptyBtn,
      @NonNull FloatingActionButton emptyBtnLabel, @NonNull TextView facebookBtnLabel,
      @NonNull ImageView facebookButton, @NonNull View fullScreenButton,
      @NonNull TextView instagramBtnLabel, @NonNull ImageView instagramButton,
      @NonNull ToggleButton likeBtn, @NonNull FrameLayout likeTutorialRoot,
      @NonNull TextView likeTutorialText, @NonNull TextView messengerBtnLabel,
      @NonNull ImageView messengerButton, @NonNull FrameLayout particleView,
      @NonNull ImageView previewView, @NonNull ColoringProcessView processColoringView,
      @NonNull View processPreviewBackground, @NonNull View shareBg,
      @NonNull FloatingActionButton shareBtn, @NonNull TextView shareBtnLabel,
      @NonNull ImageView shareButton, @NonNull LinearLayout shareExpandedBtnsRoot,
      @NonNull LinearLayout shareExpandedLabelsRoot, @NonNull TextView shareLabel,
      @NonNull TextView similarLabel, @NonNull RecyclerView similarRecyclerView,
      @NonNull ImageView textBg, @NonNull TopLayout topLayout,
      @Nullable Guideline verticalGuideline, @NonNull TextView whatsappBtnLabel,
      @NonNull ImageView whatsappButton, @NonNull AppCompatTextView winImageDetailsText,
      @NonNull AppCompatTextView winMessage, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull FrameLayout processPreviewFrame,
      @NonNull TextView winMessageText) {
    this.rootView = rootView;
    this.animatedImage1 = animatedImage1;
    this.animatedImage2 = animatedImage2;
    this.animatedImage3 = animatedImage3;
    this.animatedImage4 = animatedImage4;
    this.chest = chest;
    this.chestBg = chestBg;
    this.congratulationsGroup = congratulationsGroup;
    this.continueButton = continueButton;
    this.diamondCount = diamondCount;
    this.downloadBtnLabel = downloadBtnLabel;
    this.downloadButton = downloadButton;
    this.emptyBtn = emptyBtn;
    this.emptyBtnLabel = emptyBtnLabel;
    this.facebookBtnLabel = facebookBtnLabel;
    this.facebookButton = facebookButton;
    this.fullScreenButton = fullScreenButton;
    this.instagramBtnLabel = instagramBtnLabel;
    this.instagramButton = instagramButton;
    this.likeBtn = likeBtn;
    this.likeTutorialRoot = likeTutorialRoot;
    this.likeTutorialText = likeTutorialText;
    this.messengerBtnLabel = messengerBtnLabel;
    this.messengerButton = messengerButton;
    this.particleView = particleView;
    this.previewView = previewView;
    this.processColoringView = processColoringView;
    this.processPreviewBackground = processPreviewBackground;
    this.shareBg = shareBg;
    this.shareBtn = shareBtn;
    this.shareBtnLabel = shareBtnLabel;
    this.shareButton = shareButton;
    this.shareExpandedBtnsRoot = shareExpandedBtnsRoot;
    this.shareExpandedLabelsRoot = shareExpandedLabelsRoot;
    this.shareLabel = shareLabel;
    this.similarLabel = similarLabel;
    this.similarRecyclerView = similarRecyclerView;
    this.textBg = textBg;
    this.topLayout = topLayout;
    this.verticalGuideline = verticalGuideline;
    this.whatsappBtnLabel = whatsappBtnLabel;
    this.whatsappButton = whatsappButton;
    this.winImageDetailsText = winImageDetailsText;
    this.winMessage = winMessage;
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.processPreviewFrame = processPreviewFrame;
    this.winMessageText = winMessageText;
  }

  /**
   * Returns the root given to bind. For a binding made by inflate, this is the view inflated from
   * dialog_win_v2.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from a parent, and the
    // root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params here. The addView below does the attaching,
    // runs only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_win_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the same root whether or not it was attached, so the lookups and the cast behave
    // the same in both cases.
    return bind(root);
  }

  @NonNull
  public static DialogWinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds all lookups. A missing required view breaks out with id set to its
    // resource id, so control reaches the return only when every required view was found. Lookups
    // search the views beneath rootView.
    missingId: {
      id = R.id.animatedImage1;
      ImageView animatedImage1 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage1 == null) {
        break missingId;
      }

      id = R.id.animatedImage2;
      ImageView animatedImage2 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage2 == null) {
        break missingId;
      }

      id = R.id.animatedImage3;
      ImageView animatedImage3 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage3 == null) {
        break missingId;
      }

      id = R.id.animatedImage4;
      ImageView animatedImage4 = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage4 == null) {
        break missingId;
      }

      id = R.id.chest;
      ImageView chest = ViewBindings.findChildViewById(rootView, id);
      if (chest == null) {
        break missingId;
      }

      // Not required; may be null.
      ImageView chestBg = ViewBindings.findChildViewById(rootView, R.id.chestBg);

      // id is not updated for the optional chestBg lookup above. So if congratulationsGroup is
      // missing, the message names congratulationsGroup, not chestBg.
      id = R.id.congratulationsGroup;
      Group congratulationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsGroup == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.diamondCount;
      TextView diamondCount = ViewBindings.findChildViewById(rootView, id);
      if (diamondCount == null) {
        break missingId;
      }

      id = R.id.downloadBtnLabel;
      TextView downloadBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnLabel == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.emptyBtn;
      FloatingActionButton emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.emptyBtnLabel;
      FloatingActionButton emptyBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtnLabel == null) {
        break missingId;
      }

      id = R.id.facebookBtnLabel;
      TextView facebookBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtnLabel == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      ImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      View fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.instagramBtnLabel;
      TextView instagramBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (instagramBtnLabel == null) {
        break missingId;
      }

      id = R.id.instagramButton;
      ImageView instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      // A ToggleButton carries a checked state as well as click handling, so callers can read or
      // set the like state directly.
      id = R.id.likeBtn;
      ToggleButton likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.likeTutorialRoot;
      FrameLayout likeTutorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (likeTutorialRoot == null) {
        break missingId;
      }

      // If this view is absent, the thrown message carries the resource name of like_tutorialText,
      // which differs from the field name.
      id = R.id.like_tutorialText;
      TextView likeTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (likeTutorialText == null) {
        break missingId;
      }

      id = R.id.messengerBtnLabel;
      TextView messengerBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (messengerBtnLabel == null) {
        break missingId;
      }

      id = R.id.messengerButton;
      ImageView messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.particleView;
      FrameLayout particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.processColoringView;
      // The lookup is generic and the type is checked at this assignment. A view with this id but
      // of another class throws ClassCastException here rather than being treated as missing.
      ColoringProcessView processColoringView = ViewBindings.findChildViewById(rootView, id);
      if (processColoringView == null) {
        break missingId;
      }

      id = R.id.processPreviewBackground;
      View processPreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (processPreviewBackground == null) {
        break missingId;
      }

      id = R.id.shareBg;
      View shareBg = ViewBindings.findChildViewById(rootView, id);
      if (shareBg == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      FloatingActionButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shareBtnLabel;
      TextView shareBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnLabel == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareExpandedBtnsRoot;
      LinearLayout shareExpandedBtnsRoot = ViewBindings.findChildViewById(rootView, id);
      if (shareExpandedBtnsRoot == null) {
        break missingId;
      }

      id = R.id.shareExpandedLabelsRoot;
      LinearLayout shareExpandedLabelsRoot = ViewBindings.findChildViewById(rootView, id);
      if (shareExpandedLabelsRoot == null) {
        break missingId;
      }

      id = R.id.shareLabel;
      TextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.similarLabel;
      TextView similarLabel = ViewBindings.findChildViewById(rootView, id);
      if (similarLabel == null) {
        break missingId;
      }

      id = R.id.similarRecyclerView;
      RecyclerView similarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.textBg;
      ImageView textBg = ViewBindings.findChildViewById(rootView, id);
      if (textBg == null) {
        break missingId;
      }

      id = R.id.topLayout;
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Not required; may be null.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.verticalGuideline);

      // verticalGuideline was fetched just above without touching id, so a missing
      // whatsappBtnLabel is still reported under its own name.
      id = R.id.whatsappBtnLabel;
      TextView whatsappBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtnLabel == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ImageView whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.winImageDetailsText;
      AppCompatTextView winImageDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (winImageDetailsText == null) {
        break missingId;
      }

      id = R.id.winMessage;
      AppCompatTextView winMessage = ViewBindings.findChildViewById(rootView, id);
      if (winMessage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.processPreviewFrame;
      FrameLayout processPreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (processPreviewFrame == null) {
        break missingId;
      }

      // Last required lookup; reaching the next line means every required id above was found.
      id = R.id.winMessageText;
      TextView winMessageText = ViewBindings.findChildViewById(rootView, id);
      if (winMessageText == null) {
        break missingId;
      }

      // The cast happens only after all required views were found. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The cast root goes in twice, first as rootView and again as rootLayout, so both fields
      // hold the same view.
      return new DialogWinBinding(rootLayout, animatedImage1, animatedImage2,
          animatedImage3, animatedImage4, chest, chestBg, congratulationsGroup, continueButton,
          diamondCount, downloadBtnLabel, downloadButton, emptyBtn, emptyBtnLabel, facebookBtnLabel,
          facebookButton, fullScreenButton, instagramBtnLabel, instagramButton, likeBtn,
          likeTutorialRoot, likeTutorialText, messengerBtnLabel, messengerButton, particleView,
          previewView, processColoringView, processPreviewBackground, shareBg, shareBtn,
          shareBtnLabel, shareButton, shareExpandedBtnsRoot, shareExpandedLabelsRoot, shareLabel,
          similarLabel, similarRecyclerView, textBg, topLayout, verticalGuideline, whatsappBtnLabel,
          whatsappButton, winImageDetailsText, winMessage, rootLayout, closeButton,
          processPreviewFrame, winMessageText);
    }
    // getResourceName turns the int id into a readable name in package:type/entry form for the
    // message. Only the first missing view in check order is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
