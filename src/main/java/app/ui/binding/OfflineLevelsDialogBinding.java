/*
 * Wraps the dialog_offline_levels layout, exposing eighteen required child views plus the
 * RelativeLayout root as typed final fields. The inflate overloads inflate the layout and pass the
 * root to bind, and bind can also be called on a view inflated elsewhere. bind looks up every
 * child in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. A returned instance therefore has no null fields. The field order, the
 * constructor parameter order and the lookup order all match, which keeps the long argument list
 * aligned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public final class OfflineLevelsDialogBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to RelativeLayout only after
   * every child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Typed as plain View rather than a widget subclass, so only View methods are available without
   * a cast; it is filled from the id closeBtn.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView noInternetHint;

  /**
   * Filled from R.id.previewView1, a different id from the one behind preview1; the secondPreview
   * through fourthPreview fields follow the same previewView2 to previewView4 pattern.
   */
  @NonNull
  public final PreviewView firstPreview;

  @NonNull
  public final PreviewView secondPreview;

  @NonNull
  public final PreviewView thirdPreview;

  @NonNull
  public final PreviewView fourthPreview;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView settingsButton;

  /**
   * Filled from R.id.preview1, distinct from previewView1 that backs firstPreview, so the two
   * groups of four PreviewView fields hold different views.
   */
  @NonNull
  public final PreviewView preview1;

  @NonNull
  public final PreviewView preview2;

  @NonNull
  public final PreviewView preview3;

  @NonNull
  public final PreviewView preview4;

  @NonNull
  public final TextView scrollLeftButton;

  @NonNull
  public final TextView scrollRightButton;

  @NonNull
  public final TextView hintButton;

  /**
   * Private so instances come only from bind, which checks all nineteen views for null first; the
   * parameters arrive in the same order as the fields.
   */
  private OfflineLevelsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull View closeButton, @NonNull ImageView leftArrow,
      @NonNull FrameLayout mainFrame, @NonNull ImageView noInternetHint,
      @NonNull PreviewView firstPreview, @NonNull PreviewView secondPreview,
      @NonNull PreviewView thirdPreview, @NonNull PreviewView fourthPreview,
      @NonNull ImageView rightArrow, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView settingsButton, @NonNull PreviewView preview1,
      @NonNull PreviewView preview2, @NonNull PreviewView preview3, @NonNull PreviewView preview4,
      @NonNull TextView scrollLeftButton, @NonNull TextView scrollRightButton,
      @NonNull TextView hintButton) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.leftArrow = leftArrow;
    this.mainFrame = mainFrame;
    this.noInternetHint = noInternetHint;
    this.firstPreview = firstPreview;
    this.secondPreview = secondPreview;
    this.thirdPreview = thirdPreview;
    this.fourthPreview = fourthPreview;
    this.rightArrow = rightArrow;
    this.scrollView = scrollView;
    this.settingsButton = settingsButton;
    this.preview1 = preview1;
    this.preview2 = preview2;
    this.preview3 = preview3;
    this.preview4 = preview4;
    this.scrollLeftButton = scrollLeftButton;
    this.scrollRightButton = scrollRightButton;
    this.hintButton = hintButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineLevelsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the layout's root are not converted for any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineLevelsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false defers attaching;
    // the view is added below only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_offline_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineLevelsDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message
    int id;
    // Each step stores an id before using it, so breaking out of this labelled block leaves id on
    // the first absent view. For example, if mainFrame is missing, id equals R.id.mainFrame and
    // the lookups from noInternetHint onward are skipped.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      // The id is closeBtn while the field is closeButton, so an error message for this view names
      // closeBtn.
      id = R.id.closeBtn;
      View closeButton = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, R.id.leftArrow);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, R.id.mainFrame);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.noInternetHint;
      ImageView noInternetHint = ViewBindings.findChildViewById(rootView, R.id.noInternetHint);
      if (noInternetHint == null) {
        break missingId;
      }

      id = R.id.previewView1;
      PreviewView firstPreview = ViewBindings.findChildViewById(rootView, R.id.previewView1);
      if (firstPreview == null) {
        break missingId;
      }

      id = R.id.previewView2;
      PreviewView secondPreview = ViewBindings.findChildViewById(rootView, R.id.previewView2);
      if (secondPreview == null) {
        break missingId;
      }

      id = R.id.previewView3;
      PreviewView thirdPreview = ViewBindings.findChildViewById(rootView, R.id.previewView3);
      if (thirdPreview == null) {
        break missingId;
      }

      id = R.id.previewView4;
      PreviewView fourthPreview = ViewBindings.findChildViewById(rootView, R.id.previewView4);
      if (fourthPreview == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, R.id.rightArrow);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView,
          R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TextView settingsButton = ViewBindings.findChildViewById(rootView, R.id.settingsButton);
      if (settingsButton == null) {
        break missingId;
      }


      // From here on, the lookup passes the id variable just set rather than repeating the
      // constant, which searches for the same view.
      id = R.id.preview1;
      PreviewView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.preview2;
      PreviewView preview2 = ViewBindings.findChildViewById(rootView, id);
      if (preview2 == null) {
        break missingId;
      }

      id = R.id.preview3;
      PreviewView preview3 = ViewBindings.findChildViewById(rootView, id);
      if (preview3 == null) {
        break missingId;
      }

      id = R.id.preview4;
      PreviewView preview4 = ViewBindings.findChildViewById(rootView, id);
      if (preview4 == null) {
        break missingId;
      }

      id = R.id.scrollLeftButton;
      TextView scrollLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollLeftButton == null) {
        break missingId;
      }

      id = R.id.scrollRightButton;
      TextView scrollRightButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollRightButton == null) {
        break missingId;
      }

      id = R.id.hintButton;
      TextView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }
      // The RelativeLayout cast happens only after all eighteen lookups. A root of another type
      // therefore passes every null check and then fails here with ClassCastException rather than
      // the missing-view message.
      return new OfflineLevelsDialogBinding((RelativeLayout) rootView, background, closeButton,
          leftArrow, mainFrame, noInternetHint, firstPreview, secondPreview, thirdPreview,
          fourthPreview, rightArrow, scrollView, settingsButton, preview1, preview2, preview3,
          preview4, scrollLeftButton, scrollRightButton, hintButton);
    }
    // Reached only through a break; turns the recorded id into its package:id/entry resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
