/*
 * Inflates or wraps the dialog_view_image view tree and keeps its children as final fields beside
 * the ConstraintLayout root. Both inflate overloads finish in bind. Bind finds the image, the
 * action buttons and the horizontally scrolling button strip by id in a fixed order and throws a
 * NullPointerException naming the first missing one. rootContainer is the root itself rather than
 * a looked-up child, so it and getRoot are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * View binding for the dialog_view_image layout.
 */
public final class ViewImageDialogBinding {
    /**
     * Same instance as rootContainer, both taken from the view given to bind.
     */
    private final ConstraintLayout rootView;

    public final ImageView backButton;

    public final ConstraintLayout rootContainer;

    public final ImageView downloadButton;

    public final ImageView facebookButton;

    public final ImageView image;

    public final ImageView instagramButton;

    /**
     * Bound from the resource id linearLayout2 rather than an id matching this name, so the layout
     * and any error message use linearLayout2.
     */
    public final LinearLayout socialButtonRow;

    public final ImageView messengerButton;

    public final ImageView shareButton;

    public final ImageView socialLeft;

    public final ImageView socialRight;

    public final HorizontalScrollView socialScrollView;

    public final ImageView whatsappButton;

    private ViewImageDialogBinding(ConstraintLayout rootView,
            ImageView backButton, ConstraintLayout rootContainer,
            ImageView downloadButton, ImageView facebookButton,
            ImageView image, ImageView instagramButton,
            LinearLayout socialButtonRow, ImageView messengerButton,
            ImageView shareButton, ImageView socialLeft,
            ImageView socialRight, HorizontalScrollView socialScrollView,
            ImageView whatsappButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.rootContainer = rootContainer;
        this.downloadButton = downloadButton;
        this.facebookButton = facebookButton;
        this.image = image;
        this.instagramButton = instagramButton;
        this.socialButtonRow = socialButtonRow;
        this.messengerButton = messengerButton;
        this.shareButton = shareButton;
        this.socialLeft = socialLeft;
        this.socialRight = socialRight;
        this.socialScrollView = socialScrollView;
        this.whatsappButton = whatsappButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewImageDialogBinding inflate(LayoutInflater inflater) {
        // No parent means no container layout params, so the returned root is attached by the
        // caller, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    public static ViewImageDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; the parent only shapes layout params, and
        // addView below attaches it, needing a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewImageDialogBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups stop at the first null, leaving id on that view, so when several are missing the
        // earliest in this order is named; for example, losing both image and whatsappButton
        // reports image.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // This cast runs right after backButton is found and before any other lookup. A root
            // of the wrong type therefore throws ClassCastException even if later views are also
            // missing. It is cast directly because ViewBindings.findChildViewById searches only
            // below the root.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.downloadButton;
            ImageView downloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.facebookButton;
            ImageView facebookButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.instagramButton;
            ImageView instagramButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (instagramButton == null) {
                break missingId;
            }

            // A failure here reports linearLayout2, not socialButtonRow, because the message comes
            // from the resource id.
            id = R.id.linearLayout2;
            LinearLayout socialButtonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (socialButtonRow == null) {
                break missingId;
            }

            id = R.id.messengerButton;
            ImageView messengerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (messengerButton == null) {
                break missingId;
            }

            id = R.id.shareButton;
            ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.socialLeft;
            ImageView socialLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (socialLeft == null) {
                break missingId;
            }

            id = R.id.socialRight;
            ImageView socialRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (socialRight == null) {
                break missingId;
            }

            id = R.id.socialScrollView;
            HorizontalScrollView socialScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (socialScrollView == null) {
                break missingId;
            }

            id = R.id.whatsappButton;
            ImageView whatsappButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (whatsappButton == null) {
                break missingId;
            }

            // Ten ImageView parameters sit in a row, so the argument order must match the
            // constructor; swapping two would compile but, for example, wire the share field to
            // the download button.
            return new ViewImageDialogBinding((ConstraintLayout) rootView, backButton, rootContainer,
                    downloadButton, facebookButton, image, instagramButton, socialButtonRow,
                    messengerButton, shareButton, socialLeft, socialRight, socialScrollView,
                    whatsappButton);
        }
        // For example, a missing socialScrollView gives a message whose resource name ends in
        // id/socialScrollView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
