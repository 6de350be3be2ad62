/*
 * Binds the dialog_restart layout, whose ConstraintLayout root holds buttons, icons, spaces,
 * scroll and text views plus a TopLayout, and exposes each as a public final field. The
 * one-argument inflate forwards a null parent. The three-argument one inflates with the parent for
 * layout params and attaches only when asked, then hands the root to bind. bind resolves the ids
 * in the order the fields are declared, inside a labeled block. Most lookups break out to throw on
 * null, while five of them store whatever the lookup returns. The constructor only copies its
 * arguments.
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

public final class RestartDialogBinding {
  /**
   * Typed as ConstraintLayout; bind casts the view it receives, so the layout root must be that
   * class or the cast throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final View backButton;

  /**
   * May hold null: bind stores this lookup result without a check, unlike most fields.
   */
  public final LinearLayout buttonLayout;

  public final TextView deleteButton;

  public final ImageView deleteIcon;

  public final ImageView downloadButton;

  public final Space downloadButtonSpace;

  public final ImageView facebookButton;

  /**
   * Like buttonLayout, stored by bind without a null check.
   */
  public final ImageView greatJob;

  public final ImageView instagramButton;

  /**
   * Named likeButton here but bound from the id likeBtn, so searches in the layout must use that
   * resource name.
   */
  public final ToggleButton likeButton;

  /**
   * Stored by bind without a null check, so it is null when the layout lacks it.
   */
  public final Space likeSpace;

  public final FrameLayout likeTutorialRoot;

  /**
   * Bound from the id like_tutorialText, whose resource name differs from this field name.
   */
  public final TextView likeTutorialText;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout4;

  public final ImageView messengerButton;

  public final FrameLayout particleView;

  public final ImageView previewView;

  public final TextView restartButton;

  public final ImageView restartIcon;

  /**
   * Stored by bind without a null check.
   */
  public final TextView resultText;

  public final ImageView shareButton;

  public final ImageView socialLeft;

  public final ImageView socialRight;

  public final HorizontalScrollView socialScrollView;

  /**
   * Stored by bind without a null check; it is the last of the five unchecked fields.
   */
  public final TextView textView;

  /**
   * Required: bind throws if the topLayout id is missing, just as it does for the other checked
   * views.
   */
  public final TopLayout topLayout;

  public final ImageView whatsappButton;

  private RestartDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton,
      @NonNull LinearLayout buttonLayout, @NonNull TextView deleteButton,
      @NonNull ImageView deleteIcon, @NonNull ImageView downloadButton,
      @NonNull Space downloadButtonSpace, @NonNull ImageView facebookButton,
      @NonNull ImageView greatJob, @NonNull ImageView instagramButton,
      @NonNull ToggleButton likeButton, @NonNull Space likeSpace,
      @NonNull FrameLayout likeTutorialRoot, @NonNull TextView likeTutorialText,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull ImageView messengerButton, @NonNull FrameLayout particleView,
      @NonNull ImageView previewView, @NonNull TextView restartButton,
      @NonNull ImageView restartIcon, @NonNull TextView resultText,
      @NonNull ImageView shareButton, @NonNull ImageView socialLeft, @NonNull ImageView socialRight,
      @NonNull HorizontalScrollView socialScrollView, @NonNull TextView textView,
      @NonNull TopLayout topLayout, @NonNull ImageView whatsappButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonLayout = buttonLayout;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.downloadButton = downloadButton;
    this.downloadButtonSpace = downloadButtonSpace;
    this.facebookButton = facebookButton;
    this.greatJob = greatJob;
    this.instagramButton = instagramButton;
    this.likeButton = likeButton;
    this.likeSpace = likeSpace;
    this.likeTutorialRoot = likeTutorialRoot;
    this.likeTutorialText = likeTutorialText;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.messengerButton = messengerButton;
    this.particleView = particleView;
    this.previewView = previewView;
    this.restartButton = restartButton;
    this.restartIcon = restartIcon;
    this.resultText = resultText;
    this.shareButton = shareButton;
    this.socialLeft = socialLeft;
    this.socialRight = socialRight;
    this.socialScrollView = socialScrollView;
    this.textView = textView;
    this.topLayout = topLayout;
    this.whatsappButton = whatsappButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the root gets no layout params from a parent and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment happens in the addView
    // call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each break leaves it at the failing id, which the
    // code after the block turns into a resource name.
    int id;
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      // No null check follows, so an absent buttonLayout does not stop binding; id moves on and
      // the field ends up null.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.greatJob;
      // Taken as found, so greatJob may be null.
      ImageView greatJob = ViewBindings.findChildViewById(rootView, id);

      id = R.id.instagramButton;
      ImageView instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      // The field likeButton comes from the id likeBtn; a layout without that id makes bind throw
      // with a message ending in id/likeBtn.
      id = R.id.likeBtn;
      ToggleButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeSpace;
      // Not checked, so a missing likeSpace passes through as null.
      Space likeSpace = ViewBindings.findChildViewById(rootView, id);

      id = R.id.likeTutorialRoot;
      FrameLayout likeTutorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (likeTutorialRoot == null) {
        break missingId;
      }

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
      // Not checked, so resultText may be null.
      TextView resultText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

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

      id = R.id.textView;
      // Not checked, so textView may be null.
      TextView textView = ViewBindings.findChildViewById(rootView, id);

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

      // Reached only when every checked lookup succeeded; the five unchecked values go into the
      // constructor exactly as the lookups returned them.
      return new RestartDialogBinding((ConstraintLayout) rootView, backButton, buttonLayout,
          deleteButton, deleteIcon, downloadButton, downloadButtonSpace, facebookButton, greatJob,
          instagramButton, likeButton, likeSpace, likeTutorialRoot, likeTutorialText, linearLayout3,
          linearLayout4, messengerButton, particleView, previewView, restartButton, restartIcon,
          resultText, shareButton, socialLeft, socialRight, socialScrollView, textView, topLayout,
          whatsappButton);
    }
    // The message uses the resource entry name, which here can differ from the field name, as with
    // likeBtn or like_tutorialText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
