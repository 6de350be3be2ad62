/*
 * Inflates the dialog_unlock_for_gems layout and exposes its ConstraintLayout root, six child
 * views found by id, and container, which is the root itself. bind checks the ids in order and
 * throws NullPointerException naming the first missing one, so every field of a returned binding
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class UnlockForGemsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adsBg;

  @NonNull
  public final ImageView adsIcon;

  @NonNull
  public final AppCompatTextView adsTitle;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AppCompatTextView gemsPriceText;

  /**
   * The same object as getRoot; it has no id lookup of its own.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout unlockBtn;

  private UnlockForGemsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adsBg,
      @NonNull ImageView adsIcon, @NonNull AppCompatTextView adsTitle, @NonNull ImageView closeBtn,
      @NonNull AppCompatTextView gemsPriceText, @NonNull ConstraintLayout container,
      @NonNull LinearLayout unlockBtn) {
    this.rootView = rootView;
    this.adsBg = adsBg;
    this.adsIcon = adsIcon;
    this.adsTitle = adsTitle;
    this.closeBtn = closeBtn;
    this.gemsPriceText = gemsPriceText;
    this.container = container;
    this.unlockBtn = unlockBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockForGemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends its layout params to the inflated root but receives the root only when
   * attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static UnlockForGemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_for_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockForGemsDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id still holding the id tried, for example
    // id/closeBtn when that image is absent, so the error below names the right view.
    missingId: {
      id = R.id.adsBg;
      ImageView adsBg = ViewBindings.findChildViewById(rootView, id);
      if (adsBg == null) {
        break missingId;
      }

      id = R.id.adsIcon;
      ImageView adsIcon = ViewBindings.findChildViewById(rootView, id);
      if (adsIcon == null) {
        break missingId;
      }

      id = R.id.adsTitle;
      AppCompatTextView adsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adsTitle == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.gemsPriceText;
      AppCompatTextView gemsPriceText = ViewBindings.findChildViewById(rootView, id);
      if (gemsPriceText == null) {
        break missingId;
      }

      // Cast instead of looked up because findChildViewById searches only below the root; a root
      // of another type throws ClassCastException here, before unlockBtn is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.unlockBtn;
      LinearLayout unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // container and the rootView field are the same ConstraintLayout, passed twice.
      return new UnlockForGemsDialogBinding((ConstraintLayout) rootView, adsBg, adsIcon, adsTitle,
          closeBtn, gemsPriceText, container, unlockBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
