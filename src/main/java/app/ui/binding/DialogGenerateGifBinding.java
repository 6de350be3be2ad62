/*
 * Holds typed references to the views of the dialog_generate_gif layout: a FrameLayout root with a
 * spinner view, a text view and a progress bar. inflate builds the layout and hands the root to
 * bind, and bind can also be called with a root that is already inflated. Both paths end in the
 * private constructor, so each field is set once and holds a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jalsario.premium.coloring.book.R;

public final class DialogGenerateGifBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SpinKitView circleProgressBar;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  private DialogGenerateGifBinding(@NonNull FrameLayout rootView,
      @NonNull SpinKitView circleProgressBar, @NonNull AppCompatTextView loadingText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because the flag passed here is false. The
    // root is attached by hand below, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_generate_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateGifBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id naming the
    // first missing view. For example, a missing loadingText leaves id at R.id.loadingText, and
    // the message names that resource.
    missingId: {
      id = R.id.circleProgressBar;
      SpinKitView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingText;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed; a root of another class
      // throws ClassCastException here instead of the missing-view error.
      return new DialogGenerateGifBinding((FrameLayout) rootView, circleProgressBar, loadingText,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
