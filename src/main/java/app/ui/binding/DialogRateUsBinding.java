/*
 * Binds the dialog_rate_us layout: two background images, a preview image inside its own
 * container, and five star images. inflate creates the layout and passes its root to bind. bind
 * looks up the nine children in a fixed order and throws a NullPointerException naming the first
 * missing ID. The stars are separate fields rather than a collection, so code that treats them as
 * a row must list star1 to star5 itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the dialog_rate_us.xml layout file. 
 */
public final class DialogRateUsBinding {

    /**
     * Must be a FrameLayout; bind casts the root to this type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView background1;

    @NonNull
    public final ImageView background2;

    @NonNull
    public final ImageView previewImage;

    /**
     * The field is named previewContainer, but the layout ID is previewViewContainer; previewImage
     * uses the ID previewView.
     */
    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    /**
     * Private; the argument order here must match the call at the end of bind.
     */
    private DialogRateUsBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final ImageView background1,
            @NonNull final ImageView background2,
            @NonNull final ImageView previewImage,
            @NonNull final FrameLayout previewContainer,
            @NonNull final ImageView star1,
            @NonNull final ImageView star2,
            @NonNull final ImageView star3,
            @NonNull final ImageView star4,
            @NonNull final ImageView star5) {
        this.rootView = rootView;
        this.background1 = background1;
        this.background2 = background2;
        this.previewImage = previewImage;
        this.previewContainer = previewContainer;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateUsBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so after a break it holds the ID of the first view that was not
        // found.
        int id;
        missingId: {
            id = R.id.background1;
            ImageView background1 = ViewBindings.findChildViewById(rootView, id);
            if (background1 == null) {
                break missingId;
            }

            id = R.id.background2;
            ImageView background2 = ViewBindings.findChildViewById(rootView, id);
            if (background2 == null) {
                break missingId;
            }

            id = R.id.previewView;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.previewViewContainer;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            // The five star lookups run in ascending order, so if several stars are missing, the
            // lowest-numbered one is reported.
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            // The order of the arguments follows the constructor, not the order of the lookups;
            // previewImage comes before previewContainer in both.
            return new DialogRateUsBinding((FrameLayout) rootView, background1, background2,
                    previewImage, previewContainer, star1, star2, star3, star4, star5);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching; the result is a standalone root.
     */
    @NonNull
    public static DialogRateUsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static DialogRateUsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
