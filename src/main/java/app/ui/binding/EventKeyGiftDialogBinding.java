/*
 * Gives typed access to the views of the dialog_event_key_gift layout, including a custom
 * TopLayout view. The one-argument inflate forwards to the three-argument one with no parent, and
 * that one inflates the layout and hands its root to bind. bind looks up each required id in a
 * fixed order and reuses the root itself as the container view. It builds the binding only when
 * every lookup succeeds, and otherwise throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

/**
 * Only bind can create an instance, so every public field is a view that was actually found, and
 * each is final and set once.
 */
public final class EventKeyGiftDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatTextView claimBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView giftGemsText;

  @NonNull
  public final FrameLayout giftRewardGemImage;

  @NonNull
  public final ImageView giftRewardImage;

  @NonNull
  public final ImageView keyBox1;

  @NonNull
  public final ImageView keyBox2;

  @NonNull
  public final ImageView keyBox3;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final ImageView openedBoxBack;

  @NonNull
  public final ImageView openedBoxCover;

  @NonNull
  public final ImageView openedBoxFront;

  @NonNull
  public final ImageView openedBoxLight;

  @NonNull
  public final FrameLayout particleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView titleBox;

  @NonNull
  public final TopLayout topLayout;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final ImageView x2AmountImage;

  @NonNull
  public final TextView x2AmountPrice;

  @NonNull
  public final TextView x2AmountText;

  @NonNull
  public final LinearLayout x2Button;

  /**
   * Takes the root and then one argument per public field in declaration order; bind passes the
   * root twice, as rootView and as container.
   */
  private EventKeyGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull AppCompatTextView claimBtn,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout container,
      @NonNull TextView giftGemsText, @NonNull FrameLayout giftRewardGemImage,
      @NonNull ImageView giftRewardImage, @NonNull ImageView keyBox1, @NonNull ImageView keyBox2,
      @NonNull ImageView keyBox3, @NonNull FrameLayout loadingRoot,
      @NonNull ImageView openedBoxBack, @NonNull ImageView openedBoxCover,
      @NonNull ImageView openedBoxFront, @NonNull ImageView openedBoxLight,
      @NonNull FrameLayout particleView, @NonNull ProgressBar progressBar,
      @NonNull Space rightSpace, @NonNull AppCompatTextView title, @NonNull ImageView titleBox,
      @NonNull TopLayout topLayout, @NonNull Space topSpace, @NonNull ImageView x2AmountImage,
      @NonNull TextView x2AmountPrice, @NonNull TextView x2AmountText,
      @NonNull LinearLayout x2Button) {
    this.rootView = rootView;
    this.background = background;
    this.claimBtn = claimBtn;
    this.closeBtn = closeBtn;
    this.container = container;
    this.giftGemsText = giftGemsText;
    this.giftRewardGemImage = giftRewardGemImage;
    this.giftRewardImage = giftRewardImage;
    this.keyBox1 = keyBox1;
    this.keyBox2 = keyBox2;
    this.keyBox3 = keyBox3;
    this.loadingRoot = loadingRoot;
    this.openedBoxBack = openedBoxBack;
    this.openedBoxCover = openedBoxCover;
    this.openedBoxFront = openedBoxFront;
    this.openedBoxLight = openedBoxLight;
    this.particleView = particleView;
    this.progressBar = progressBar;
    this.rightSpace = rightSpace;
    this.title = title;
    this.titleBox = titleBox;
    this.topLayout = topLayout;
    this.topSpace = topSpace;
    this.x2AmountImage = x2AmountImage;
    this.x2AmountPrice = x2AmountPrice;
    this.x2AmountText = x2AmountText;
    this.x2Button = x2Button;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as container, since bind stores the one root in both fields.
    return rootView;
  }

  @NonNull
  public static EventKeyGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false skips the addView branch, so this overload never
    // needs a parent; the root then gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventKeyGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. When attaching is wanted, it happens by hand below.
    View root = inflater.inflate(R.layout.dialog_event_key_gift, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventKeyGiftDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, if closeBtn is
    // missing, id is R.id.closeBtn and the message names it, while the later ids are never tried.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.claimBtn;
      AppCompatTextView claimBtn = ViewBindings.findChildViewById(rootView, id);
      if (claimBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root fills container directly, so no lookup can fail here. The cast throws
      // ClassCastException when the root is not a ConstraintLayout, before any later view is
      // searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.giftGemsText;
      TextView giftGemsText = ViewBindings.findChildViewById(rootView, id);
      if (giftGemsText == null) {
        break missingId;
      }

      id = R.id.giftRewardGemImage;
      FrameLayout giftRewardGemImage = ViewBindings.findChildViewById(rootView, id);
      if (giftRewardGemImage == null) {
        break missingId;
      }

      id = R.id.giftRewardImage;
      ImageView giftRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftRewardImage == null) {
        break missingId;
      }

      id = R.id.keyBox1;
      ImageView keyBox1 = ViewBindings.findChildViewById(rootView, id);
      if (keyBox1 == null) {
        break missingId;
      }

      id = R.id.keyBox2;
      ImageView keyBox2 = ViewBindings.findChildViewById(rootView, id);
      if (keyBox2 == null) {
        break missingId;
      }

      id = R.id.keyBox3;
      ImageView keyBox3 = ViewBindings.findChildViewById(rootView, id);
      if (keyBox3 == null) {
        break missingId;
      }

      id = R.id.loadingRoot;
      FrameLayout loadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.openedBoxBack;
      ImageView openedBoxBack = ViewBindings.findChildViewById(rootView, id);
      if (openedBoxBack == null) {
        break missingId;
      }

      id = R.id.openedBoxCover;
      ImageView openedBoxCover = ViewBindings.findChildViewById(rootView, id);
      if (openedBoxCover == null) {
        break missingId;
      }

      id = R.id.openedBoxFront;
      ImageView openedBoxFront = ViewBindings.findChildViewById(rootView, id);
      if (openedBoxFront == null) {
        break missingId;
      }

      id = R.id.openedBoxLight;
      ImageView openedBoxLight = ViewBindings.findChildViewById(rootView, id);
      if (openedBoxLight == null) {
        break missingId;
      }

      id = R.id.particleView;
      FrameLayout particleView = ViewBindings.findChildViewById(rootView, id);
      if (particleView == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBox;
      ImageView titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // The view is declared as the custom TopLayout class. If the view under R.id.topLayout has
      // another class, this assignment throws ClassCastException instead of reaching the
      // missing-view error.
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.x2AmountImage;
      ImageView x2AmountImage = ViewBindings.findChildViewById(rootView, id);
      if (x2AmountImage == null) {
        break missingId;
      }

      id = R.id.x2AmountPrice;
      TextView x2AmountPrice = ViewBindings.findChildViewById(rootView, id);
      if (x2AmountPrice == null) {
        break missingId;
      }

      id = R.id.x2AmountText;
      TextView x2AmountText = ViewBindings.findChildViewById(rootView, id);
      if (x2AmountText == null) {
        break missingId;
      }

      id = R.id.x2Btn;
      LinearLayout x2Button = ViewBindings.findChildViewById(rootView, id);
      if (x2Button == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The root is cast again here, which
      // cannot fail because the same cast already passed when container was set.
      return new EventKeyGiftDialogBinding((ConstraintLayout) rootView, background, claimBtn,
          closeBtn, container, giftGemsText, giftRewardGemImage, giftRewardImage, keyBox1, keyBox2,
          keyBox3, loadingRoot, openedBoxBack, openedBoxCover, openedBoxFront, openedBoxLight,
          particleView, progressBar, rightSpace, title, titleBox, topLayout, topSpace,
          x2AmountImage, x2AmountPrice, x2AmountText, x2Button);
    }
    // Resolves the failed numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that inflates this dialog sees that
    // type, not a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
