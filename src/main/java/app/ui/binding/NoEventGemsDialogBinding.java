/*
 * Gives typed access to the views of the dialog_no_event_gems layout: a background view, a close
 * image, a description text, an ok text and a preview image. The one-argument inflate delegates to
 * the three-argument one, which builds the tree and passes its root to bind. bind looks up the
 * five children in a fixed order and throws a NullPointerException naming the first missing id.
 * Otherwise it returns a binding whose root is the layout's ConstraintLayout.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class NoEventGemsDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so the layout may use any view class for background without a
     * ClassCastException in bind.
     */
    @NonNull
    public final View background;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView ok;

    @NonNull
    public final ImageView previewView;

    /**
     * Private; bind is the only caller, and it calls only after all five views were found.
     */
    private NoEventGemsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
                                     @NonNull ImageView closeBtn, @NonNull AppCompatTextView description,
                                     @NonNull AppCompatTextView ok, @NonNull ImageView previewView) {
        this.rootView = rootView;
        this.background = background;
        this.closeBtn = closeBtn;
        this.description = description;
        this.ok = ok;
        this.previewView = previewView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoEventGemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: no parent for layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoEventGemsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root afterwards keeps the parent's
        // layout params while leaving attaching to attachToParent. A true flag with a null parent
        // cannot reach addView.
        View root = inflater.inflate(R.layout.dialog_no_event_gems, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoEventGemsDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Lookups run background, closeBtn, description, ok, previewView. If, say, both ok and
        // previewView are absent, the error names ok, because the block is left at the first miss.
        missingId:
        {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.closeBtn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.ok;
            // Each lookup's type comes from the assignment target, so a view with this id that is
            // not an AppCompatTextView throws ClassCastException instead of breaking out.
            AppCompatTextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.previewView;
            ImageView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; this runs only after every lookup
            // succeeded.
            return new NoEventGemsDialogBinding((ConstraintLayout) rootView, background, closeBtn,
                    description, ok, previewView);
        }
        // Turns the id left by the failed lookup into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
