/*
 * Binds the highlight pattern selection dialog layout, rooted in a RelativeLayout, to typed fields
 * for its close button, pattern list, plate, preview image and two text views. The inflate
 * overloads create the layout detached, optionally add it to a parent, then call bind. bind looks
 * up six children by id in a fixed order and throws on the first absent one, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class HighlightPatternDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView patternsRecyclerView;

  @NonNull
  public final LinearLayout plate;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private HighlightPatternDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView patternsRecyclerView,
      @NonNull LinearLayout plate, @NonNull ImageView previewImage,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.patternsRecyclerView = patternsRecyclerView;
    this.plate = plate;
    this.previewImage = previewImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightPatternDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to decide where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightPatternDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below so bind receives the layout root, not the parent; a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_select_highlight_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightPatternDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: any failed lookup breaks straight to the error path, with id still set to the
    // id it was searching for.
    missingId: {
      // The layout id is closeBtn while the field is closeButton.
      id = R.id.closeBtn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.patternsRecyclerView;
      // The lookup result is cast to the declared type, so a view with this id that is not a
      // RecyclerView fails with ClassCastException on assignment.
      RecyclerView patternsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (patternsRecyclerView == null) {
        break missingId;
      }

      id = R.id.plate;
      LinearLayout plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root type
      // changes.
      return new HighlightPatternDialogBinding((RelativeLayout) rootView, closeButton,
          patternsRecyclerView, plate, previewImage, subtitle, title);
    }
    // Example: if title is the only absent view, every earlier check passes, id holds R.id.title,
    // and the message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
