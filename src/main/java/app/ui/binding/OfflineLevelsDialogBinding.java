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
import com.jalsario.premium.coloring.book.R.ViewIds;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

/**
 * Holds the views of the offline-levels dialog layout, with the four preview views kept as
 * separate fields in the order of their ids 1 to 4.
 */
public final class OfflineLevelsDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView noInternetHint;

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

  private OfflineLevelsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull View closeButton, @NonNull ImageView leftArrow,
      @NonNull FrameLayout mainFrame, @NonNull ImageView noInternetHint,
      @NonNull PreviewView firstPreview, @NonNull PreviewView secondPreview,
      @NonNull PreviewView thirdPreview, @NonNull PreviewView fourthPreview,
      @NonNull ImageView rightArrow, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView settingsButton) {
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
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineLevelsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineLevelsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must not be null or addView throws.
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
    // Each step records id before its lookup, so breaking out leaves id pointing at the first
    // missing view; later views are not checked once one is absent.
    missingId: {
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, ViewIds.background);
      if (background == null) {
        break missingId;
      }

      // The field is named closeButton but is found by the id closeBtn, and it is typed as a plain
      // View, so any view type at that id is accepted.
      id = ViewIds.closeBtn;
      View closeButton = ViewBindings.findChildViewById(rootView, ViewIds.closeBtn);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, ViewIds.leftArrow);
      if (leftArrow == null) {
        break missingId;
      }

      id = ViewIds.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, ViewIds.mainFrame);
      if (mainFrame == null) {
        break missingId;
      }

      id = ViewIds.noInternetHint;
      ImageView noInternetHint = ViewBindings.findChildViewById(rootView, ViewIds.noInternetHint);
      if (noInternetHint == null) {
        break missingId;
      }

      id = ViewIds.previewView1;
      PreviewView firstPreview = ViewBindings.findChildViewById(rootView, ViewIds.previewView1);
      if (firstPreview == null) {
        break missingId;
      }

      id = ViewIds.previewView2;
      PreviewView secondPreview = ViewBindings.findChildViewById(rootView, ViewIds.previewView2);
      if (secondPreview == null) {
        break missingId;
      }

      id = ViewIds.previewView3;
      PreviewView thirdPreview = ViewBindings.findChildViewById(rootView, ViewIds.previewView3);
      if (thirdPreview == null) {
        break missingId;
      }

      id = ViewIds.previewView4;
      PreviewView fourthPreview = ViewBindings.findChildViewById(rootView, ViewIds.previewView4);
      if (fourthPreview == null) {
        break missingId;
      }

      id = ViewIds.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, ViewIds.rightArrow);
      if (rightArrow == null) {
        break missingId;
      }

      // This id is taken from the com.applovin.sdk R class rather than the app's ViewIds; the
      // lookup only succeeds while that class carries the same numeric id as the scroll view in
      // this layout.
      id = com.applovin.sdk.R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView,
          com.applovin.sdk.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.settingsButton;
      TextView settingsButton = ViewBindings.findChildViewById(rootView, ViewIds.settingsButton);
      if (settingsButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // after every child was found.
      return new OfflineLevelsDialogBinding((RelativeLayout) rootView, background, closeButton,
          leftArrow, mainFrame, noInternetHint, firstPreview, secondPreview, thirdPreview,
          fourthPreview, rightArrow, scrollView, settingsButton);
    }
    // Only reached through a break; turns the recorded id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
