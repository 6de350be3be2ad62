/*
 * Creates and wraps the restart jigsaw dialog view. inflate builds the layout and hands its root
 * to bind. bind finds 33 children and stores them, with the ConstraintLayout root, in final
 * fields. Twenty-nine are required, and bind throws a NullPointerException naming the id when one
 * is absent. Four (greatJob, leftBgSpace, rightBgSpace and shareLabel) are optional and stay null
 * when the layout lacks them. Callers read the views through the fields and the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

public final class RestartJigsawDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final Space bottomBgSpace;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final Space downloadButtonSpace;

  @NonNull
  public final ImageView facebookButton;

  /**
   * May be null, because bind looks it up without a null check; check it before use.
   */
  @Nullable
  public final ImageView greatJob;

  @NonNull
  public final ImageView instagramButton;

  /**
   * Null when the layout has no view with this id, while topBgSpace and bottomBgSpace are always
   * set.
   */
  @Nullable
  public final Space leftBgSpace;

  /**
   * Must be a ToggleButton or a subclass; a view of another class with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ToggleButton likeBtn;

  @NonNull
  public final Space likeSpace;

  @NonNull
  public final FrameLayout likeTutorialRoot;

  /**
   * Filled from the view whose id is spelled like_tutorialText, so a search for the field's own
   * name will not find that id.
   */
  @NonNull
  public final TextView likeTutorialText;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView messengerButton;

  @NonNull
  public final View previewBg;

  @NonNull
  public final ImageView previewView;

  @NonNull
  public final TextView restartButton;

  @NonNull
  public final ImageView restartIcon;

  @NonNull
  public final TextView resultText;

  /**
   * Optional like leftBgSpace; null when absent from the layout.
   */
  @Nullable
  public final Space rightBgSpace;

  @NonNull
  public final ImageView rightPreviewView;

  @NonNull
  public final ImageView shareButton;

  /**
   * Null when the layout has no such view, even though shareButton is required, so guard each
   * access.
   */
  @Nullable
  public final TextView shareLabel;

  @NonNull
  public final ImageView socialLeft;

  @NonNull
  public final ImageView socialRight;

  @NonNull
  public final HorizontalScrollView socialScrollView;

  @NonNull
  public final Space topBgSpace;

  @NonNull
  public final TopLayout topLayout;

  @NonNull
  public final ImageView whatsappButton;

  /**
   * Only bind calls this. Its 34 positional arguments include long runs of ImageView and Space, so
   * a reordered argument in bind still compiles and silently puts a view in the wrong field.
   */
  private RestartJigsawDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton,
      @NonNull Space bottomBgSpace, @NonNull LinearLayout buttonLayout,
      @NonNull TextView deleteButton, @NonNull ImageView deleteIcon,
      @NonNull ImageView downloadButton, @NonNull Space downloadButtonSpace,
      @NonNull ImageView facebookButton, @Nullable ImageView greatJob,
      @NonNull ImageView instagramButton, @Nullable Space leftBgSpace,
      @NonNull ToggleButton likeBtn, @NonNull Space likeSpace,
      @NonNull FrameLayout likeTutorialRoot, @NonNull TextView likeTutorialText,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull ImageView messengerButton, @NonNull View previewBg, @NonNull ImageView previewView,
      @NonNull TextView restartButton, @NonNull ImageView restartIcon,
      @NonNull TextView resultText, @Nullable Space rightBgSpace,
      @NonNull ImageView rightPreviewView, @NonNull ImageView shareButton,
      @Nullable TextView shareLabel, @NonNull ImageView socialLeft, @NonNull ImageView socialRight,
      @NonNull HorizontalScrollView socialScrollView, @NonNull Space topBgSpace,
      @NonNull TopLayout topLayout, @NonNull ImageView whatsappButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBgSpace = bottomBgSpace;
    this.buttonLayout = buttonLayout;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.downloadButton = downloadButton;
    this.downloadButtonSpace = downloadButtonSpace;
    this.facebookButton = facebookButton;
    this.greatJob = greatJob;
    this.instagramButton = instagramButton;
    this.leftBgSpace = leftBgSpace;
    this.likeBtn = likeBtn;
    this.likeSpace = likeSpace;
    this.likeTutorialRoot = likeTutorialRoot;
    this.likeTutorialText = likeTutorialText;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.messengerButton = messengerButton;
    this.previewBg = previewBg;
    this.previewView = previewView;
    this.restartButton = restartButton;
    this.restartIcon = restartIcon;
    this.resultText = resultText;
    this.rightBgSpace = rightBgSpace;
    this.rightPreviewView = rightPreviewView;
    this.shareButton = shareButton;
    this.shareLabel = shareLabel;
    this.socialLeft = socialLeft;
    this.socialRight = socialRight;
    this.socialScrollView = socialScrollView;
    this.topBgSpace = topBgSpace;
    this.topLayout = topLayout;
    this.whatsappButton = whatsappButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartJigsawDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartJigsawDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below when asked. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_restart_jigsaw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartJigsawDialogBinding bind(@NonNull View rootView) {
    // Tracks the last required id tried. The four optional lookups do not assign it, so the error
    // message can only name a required view.
    int id;
    // Any break jumps past the constructor call to the exception below; falling through to the
    // return means all 29 required views exist.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBgSpace;
      Space bottomBgSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgSpace == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadButtonSpace;
      Space downloadButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonSpace == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      ImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      // Optional lookup: with no id assignment and no null check, an absent view is passed on as
      // null and bind continues.
      ImageView greatJob = ViewBindings.findChildViewById(rootView, R.id.greatJob);

      id = R.id.instagramButton;
      ImageView instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      // leftBgSpace may be absent without ending bind, unlike the top and bottom spaces checked
      // above and below.
      Space leftBgSpace = ViewBindings.findChildViewById(rootView, R.id.leftBgSpace);

      id = R.id.likeBtn;
      ToggleButton likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.likeSpace;
      Space likeSpace = ViewBindings.findChildViewById(rootView, id);
      if (likeSpace == null) {
        break missingId;
      }

      id = R.id.likeTutorialRoot;
      FrameLayout likeTutorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (likeTutorialRoot == null) {
        break missingId;
      }

      // The id uses an underscore, so when this view is absent the message shows like_tutorialText
      // rather than the field name.
      id = R.id.like_tutorialText;
      TextView likeTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (likeTutorialText == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.messengerButton;
      ImageView messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.previewBg;
      View previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      TextView restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartIcon;
      ImageView restartIcon = ViewBindings.findChildViewById(rootView, id);
      if (restartIcon == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // Like leftBgSpace, this space is optional and reaches the constructor as null when absent.
      Space rightBgSpace = ViewBindings.findChildViewById(rootView, R.id.rightBgSpace);

      id = R.id.rightPreviewView;
      ImageView rightPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (rightPreviewView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // shareLabel is optional while shareButton just above is required, so the button can exist
      // without its label.
      TextView shareLabel = ViewBindings.findChildViewById(rootView, R.id.shareLabel);

      id = R.id.socialLeft;
      ImageView socialLeft = ViewBindings.findChildViewById(rootView, id);
      if (socialLeft == null) {
        break missingId;
      }

      id = R.id.socialRight;
      ImageView socialRight = ViewBindings.findChildViewById(rootView, id);
      if (socialRight == null) {
        break missingId;
      }

      id = R.id.socialScrollView;
      HorizontalScrollView socialScrollView = ViewBindings.findChildViewById(rootView, id);
      if (socialScrollView == null) {
        break missingId;
      }

      id = R.id.topBgSpace;
      Space topBgSpace = ViewBindings.findChildViewById(rootView, id);
      if (topBgSpace == null) {
        break missingId;
      }

      id = R.id.topLayout;
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ImageView whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // The cast runs only after every required lookup succeeds; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new RestartJigsawDialogBinding((ConstraintLayout) rootView, backButton, bottomBgSpace,
          buttonLayout, deleteButton, deleteIcon, downloadButton, downloadButtonSpace,
          facebookButton, greatJob, instagramButton, leftBgSpace, likeBtn, likeSpace,
          likeTutorialRoot, likeTutorialText, linearLayout3, linearLayout4, messengerButton,
          previewBg, previewView, restartButton, restartIcon, resultText, rightBgSpace,
          rightPreviewView, shareButton, shareLabel, socialLeft, socialRight, socialScrollView,
          topBgSpace, topLayout, whatsappButton);
    }
    // Example: if socialScrollView is the first required view absent, id was last set to its id,
    // the block is left there, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
