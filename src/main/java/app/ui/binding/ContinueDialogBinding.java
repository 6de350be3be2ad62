/*
 * Binds the continue dialog layout, with a ConstraintLayout root, to typed fields so callers reach
 * its buttons, icons, preview and top bar without repeated lookups. The one-argument inflate
 * delegates to the three-argument form with no parent; that form inflates the layout and passes
 * the root to bind. bind looks up children in a fixed order and throws on the first required one
 * missing. buttonLayout and greatJob are optional and stay null when absent, so callers must check
 * them. layout is not a child but the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;
import androidx.viewbinding.ViewBindings;

public final class ContinueDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  /**
   * May be null, because bind keeps whatever the lookup returns without checking it.
   */
  @Nullable
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatTextView continueBtn;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * May be null for the same reason as buttonLayout, so check it before use.
   */
  @Nullable
  public final ImageView greatJob;

  @NonNull
  public final LinearLayout innerLayout;

  /**
   * Same object as rootView: bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView restartButton;

  @NonNull
  public final ImageView restartIcon;

  @NonNull
  public final View stubView;

  @NonNull
  public final TopLayout topLayout;

  private ContinueDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton,
      @Nullable LinearLayout buttonLayout, @NonNull AppCompatTextView continueBtn,
      @NonNull TextView deleteButton, @NonNull ImageView deleteIcon, @Nullable ImageView greatJob,
      @NonNull LinearLayout innerLayout, @NonNull ConstraintLayout layout,
      @NonNull PreviewView previewView, @NonNull TextView restartButton,
      @NonNull ImageView restartIcon, @NonNull View stubView, @NonNull TopLayout topLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonLayout = buttonLayout;
    this.continueBtn = continueBtn;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.greatJob = greatJob;
    this.innerLayout = innerLayout;
    this.layout = layout;
    this.previewView = previewView;
    this.restartButton = restartButton;
    this.restartIcon = restartIcon;
    this.stubView = stubView;
    this.topLayout = topLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its id, so a break reports exactly that child. The first
    // missing one in this order is named in the exception.
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Optional view; may be absent from the layout.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLayout);

      id = R.id.continueBtn;
      AppCompatTextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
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

      // Optional view; may be absent from the layout.
      ImageView greatJob = ViewBindings.findChildViewById(rootView, R.id.greatJob);

      id = R.id.linearLayout4;
      // The view stored as innerLayout is the child with id linearLayout4.
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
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

      // This step cannot fail a lookup because it reuses the root. A root of another type throws
      // ClassCastException here, after the checks above have passed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.stubView;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ContinueDialogBinding((ConstraintLayout) rootView, backButton, buttonLayout,
          continueBtn, deleteButton, deleteIcon, greatJob, innerLayout, layout, previewView,
          restartButton, restartIcon, stubView, topLayout);
    }
    // id still holds the last required id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
