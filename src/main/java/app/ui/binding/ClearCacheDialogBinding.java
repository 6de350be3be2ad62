/*
 * Wraps the clear-cache dialog layout so callers reach its background image, title, message and
 * two text buttons through typed final fields instead of repeated view lookups. Callers either
 * inflate the layout, which passes the new root to bind, or hand an already inflated root to bind
 * directly. bind looks up each child by id in a fixed order, and if any one is absent it throws
 * before a binding exists, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class ClearCacheDialogBinding {
  /**
   * Held privately and returned by getRoot, so callers attach or show the whole layout through
   * that one reference.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final AppCompatTextView clearBtn;

  public final AppCompatTextView message;

  public final AppCompatTextView noBtn;

  public final AppCompatTextView title;

  private ClearCacheDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull AppCompatTextView clearBtn, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView noBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.clearBtn = clearBtn;
    this.message = message;
    this.noBtn = noBtn;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach off lets parent supply layout params without adding the
    // view; attaching happens below only when asked, and attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearCacheDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, skipping the constructor;
    // e.g. if clearBtn is absent, id still holds R.id.clearBtn and the message names that
    // resource.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      AppCompatTextView clearBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noBtn;
      AppCompatTextView noBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the casts throw ClassCastException if the
      // root or a child is a different widget type than declared here.
      return new ClearCacheDialogBinding((ConstraintLayout) rootView, background, clearBtn, message,
          noBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
