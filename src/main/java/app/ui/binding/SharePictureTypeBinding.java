/*
 * Gives typed access to the dialog_share_picture_type layout, whose RelativeLayout root holds a
 * background, a close button and two image-and-label pairs, one named gif and one named png. The
 * one-argument inflate delegates to the three-argument one, which builds the tree and passes its
 * root to bind. bind looks up the six children in a fixed order and throws a NullPointerException
 * naming the first one absent. Otherwise it returns a binding whose fields are all set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class SharePictureTypeBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView closeBtn;

    /**
     * gifPicture and gifText form one pair and pngPicture and pngText the other; bind requires all
     * four, so a layout showing only one pair fails to bind.
     */
    @NonNull
    public final ImageView gifPicture;

    @NonNull
    public final AppCompatTextView gifText;

    @NonNull
    public final ImageView pngPicture;

    @NonNull
    public final AppCompatTextView pngText;

    /**
     * Private; bind calls it only after all six lookups found a view.
     */
    private SharePictureTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
                                    @NonNull ImageView closeBtn, @NonNull ImageView gifPicture,
                                    @NonNull AppCompatTextView gifText, @NonNull ImageView pngPicture,
                                    @NonNull AppCompatTextView pngText) {
        this.rootView = rootView;
        this.background = background;
        this.closeBtn = closeBtn;
        this.gifPicture = gifPicture;
        this.gifText = gifText;
        this.pngPicture = pngPicture;
        this.pngText = pngText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharePictureTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, giving a detached tree whose root layout_
        // attributes are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharePictureTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the root is added to parent only when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_share_picture_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharePictureTypeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Lookups run background, closeBtn, gifPicture, gifText, pngPicture, pngText. For example,
        // if only pngText is missing, five lookups succeed and the sixth breaks out with id set to
        // pngText.
        missingId:
        {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.closeBtn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.gifPicture;
            ImageView gifPicture = ViewBindings.findChildViewById(rootView, id);
            if (gifPicture == null) {
                break missingId;
            }

            id = R.id.gifText;
            // The assignment casts the result, so a view with this id that is not an
            // AppCompatTextView throws ClassCastException instead of the missing-view error.
            AppCompatTextView gifText = ViewBindings.findChildViewById(rootView, id);
            if (gifText == null) {
                break missingId;
            }

            id = R.id.pngPicture;
            ImageView pngPicture = ViewBindings.findChildViewById(rootView, id);
            if (pngPicture == null) {
                break missingId;
            }

            id = R.id.pngText;
            AppCompatTextView pngText = ViewBindings.findChildViewById(rootView, id);
            if (pngText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException at
            // this cast.
            return new SharePictureTypeBinding((RelativeLayout) rootView, background, closeBtn,
                    gifPicture, gifText, pngPicture, pngText);
        }
        // Turns the id left by the failed lookup into its full resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
