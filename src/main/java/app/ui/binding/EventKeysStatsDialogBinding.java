/*
 * Inflates or wraps the dialog_event_keys_stats view tree and keeps its five named children as
 * final fields beside the ConstraintLayout root. Both inflate paths end in bind. Bind looks up
 * each child in a fixed order, stops at the first one that is absent, and throws a
 * NullPointerException that names that id. A root that is not a ConstraintLayout fails the final
 * cast with a ClassCastException instead. Once built, the binding holds no other state, so callers
 * reach views through the public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * View binding for the dialog_event_keys_stats layout.
 */
public final class EventKeysStatsDialogBinding {
    /**
     * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView background;

    public final ImageView keyImage;

    public final AppCompatTextView keys;

    public final TextView okBtn;

    public final AppCompatTextView title;

    private EventKeysStatsDialogBinding(ConstraintLayout rootView,
            ImageView background, ImageView keyImage,
            AppCompatTextView keys, TextView okBtn,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.background = background;
        this.keyImage = keyImage;
        this.keys = keys;
        this.okBtn = okBtn;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EventKeysStatsDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // returned root is left for the caller to attach, for example as a dialog's content.
        return inflate(inflater, null, false);
    }

    public static EventKeysStatsDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params
        // here. Attaching happens through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_event_keys_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EventKeysStatsDialogBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still holding the view that was
        // missing, so only the first absent view in this order is reported; if both keys and title
        // were missing, the message names keys.
        missingId: {
            id = R.id.background;
            ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.keyImage;
            ImageView keyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (keyImage == null) {
                break missingId;
            }

            id = R.id.keys;
            AppCompatTextView keys = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (keys == null) {
                break missingId;
            }

            id = R.id.okBtn;
            TextView okBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new EventKeysStatsDialogBinding((ConstraintLayout) rootView, background, keyImage,
                    keys, okBtn, title);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, for
        // example one ending in id/okBtn when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
