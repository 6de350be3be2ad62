/*
 * Binds the dialog_level_unlocked layout to six typed fields. Either inflate overload creates the
 * layout and passes its root to bind. bind checks each required view in turn and throws a
 * NullPointerException naming the first missing resource ID. The one-argument inflate produces a
 * detached root with no parent, which suits content that is handed to a dialog afterwards.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the dialog_level_unlocked.xml layout file. 
 */
public final class DialogLevelUnlockedBinding {

    /**
     * Must be a ConstraintLayout; bind casts the root to this type and fails with a
     * ClassCastException otherwise.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View background;

    @NonNull
    public final TextView congratulations;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final LinearLayout textContainer;

    /**
     * Private; only bind calls this, after every view has been found.
     */
    private DialogLevelUnlockedBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final View background,
            @NonNull final TextView congratulations,
            @NonNull final AppCompatTextView description,
            @NonNull final TextView okButton,
            @NonNull final ImageView previewImage,
            @NonNull final LinearLayout textContainer) {
        this.rootView = rootView;
        this.background = background;
        this.congratulations = congratulations;
        this.description = description;
        this.okButton = okButton;
        this.previewImage = previewImage;
        this.textContainer = textContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup first stores its ID in id, so the message built after a break names the missing
     * view. The order of lookups decides which ID is reported when several are absent.
     */
    @NonNull
    public static DialogLevelUnlockedBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.congratulations;
            TextView congratulations = ViewBindings.findChildViewById(rootView, id);
            if (congratulations == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The field is named previewImage, but the layout ID is previewView; search by the ID
            // when changing the XML.
            id = R.id.previewView;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            // The field is named textContainer, but the layout ID is textRoot.
            id = R.id.textRoot;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            return new DialogLevelUnlockedBinding((ConstraintLayout) rootView, background,
                    congratulations, description, okButton, previewImage, textContainer);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and no attaching, so the root gets no layout parameters from a parent.
     */
    @NonNull
    public static DialogLevelUnlockedBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it without a
     * check.
     */
    @NonNull
    public static DialogLevelUnlockedBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.dialog_level_unlocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
