/*
 * Gives typed access to the dialog_similar_levels_tutorial layout, whose FrameLayout root holds a
 * close button, a hand image and a text view. The one-argument inflate delegates to the
 * three-argument one, which builds the tree and passes its root to bind. bind looks up closeBtn,
 * hand and text, uses the root itself as container, and throws a NullPointerException naming the
 * first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class SimilarLevelsTutorialBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView hand;

    /**
     * Not found by id: bind sets it to the root, so it is the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView text;

    /**
     * Private; bind calls it only after all three child lookups succeeded.
     */
    private SimilarLevelsTutorialBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
                                         @NonNull ImageView hand, @NonNull FrameLayout container,
                                         @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.hand = hand;
        this.container = container;
        this.text = text;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimilarLevelsTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: no parent for layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimilarLevelsTutorialBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand keeps parent's layout
        // params while attaching only under attachToParent. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_similar_levels_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimilarLevelsTutorialBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // A miss breaks out with id holding the id being searched for. For example, a layout
        // without hand breaks at the second lookup and the error names hand.
        missingId:
        {
            id = R.id.closeBtn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.hand;
            ImageView hand = ViewBindings.findChildViewById(rootView, id);
            if (hand == null) {
                break missingId;
            }

            // Taken from the root between two lookups. It has no lookup of its own, so it can only
            // fail with a ClassCastException when the root is not a FrameLayout.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.text;
            // The assignment casts the result, so a view with this id that is not an
            // AppCompatTextView throws ClassCastException rather than the missing-view error.
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new SimilarLevelsTutorialBinding((FrameLayout) rootView, closeBtn, hand, container,
                    text);
        }
        // Turns the id left by the failed lookup into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
