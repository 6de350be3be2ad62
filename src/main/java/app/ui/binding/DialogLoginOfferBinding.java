/*
 * Inflates or wraps the login offer dialog layout and resolves its six required children into
 * final fields, which the dialog code reads directly. The inflate overloads funnel into bind. bind
 * checks the ids in declaration order and throws for the first one it cannot find, so a binding
 * never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Typed view holder for R.layout.dialog_login_offer: the two social login buttons, their container,
 * the text above them, the login-complete image and the close button.
 */
public final class DialogLoginOfferBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and returned only by getRoot.
   */
  private final LinearLayout rootView;

  public final Button buttonFacebook;

  public final Button buttonGoogle;

  public final ImageView close;

  public final ImageView imageLoginComplete;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  public final View socialButtonsContainer;

  public final TextView socialText;

  /**
   * Private, so the only way to obtain a binding is through bind, after every lookup has
   * succeeded.
   */
  private DialogLoginOfferBinding(@NonNull LinearLayout rootView, @NonNull Button buttonFacebook,
      @NonNull Button buttonGoogle, @NonNull ImageView close, @NonNull ImageView imageLoginComplete,
      @NonNull View socialButtonsContainer, @NonNull TextView socialText) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.buttonGoogle = buttonGoogle;
    this.close = close;
    this.imageLoginComplete = imageLoginComplete;
    this.socialButtonsContainer = socialButtonsContainer;
    this.socialText = socialText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the method gets the layout root back; attaching follows as a separate
    // step.
    View root = inflater.inflate(R.layout.dialog_login_offer, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginOfferBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // Facebook is checked first, so if both social buttons are missing the message names
      // button_facebook.
      id = R.id.button_facebook;
      Button buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_google;
      Button buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_login_complete;
      ImageView imageLoginComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageLoginComplete == null) {
        break missingId;
      }

      id = R.id.social_buttons_container;
      View socialButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsContainer == null) {
        break missingId;
      }

      id = R.id.social_text;
      TextView socialText = ViewBindings.findChildViewById(rootView, id);
      if (socialText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a LinearLayout.
      return new DialogLoginOfferBinding((LinearLayout) rootView, buttonFacebook, buttonGoogle, close,
          imageLoginComplete, socialButtonsContainer, socialText);
    }
    // getResourceName turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
