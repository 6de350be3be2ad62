/*
 * Binds the item_list_myspace_collection layout, a ConstraintLayout with a background image and a
 * title text. The class name differs from the layout name, so search by the layout name when
 * editing the XML. inflate creates the layout and calls bind, which throws a NullPointerException
 * naming the first of the two IDs it cannot find.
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

/**
 * A view binding for the item_list_myspace_collection.xml layout file. 
 */
public final class ItemMyspaceCollectionBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    /**
     * Looked up under the ID title, not titleText.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private; only bind creates instances, after both views have been found.
     */
    private ItemMyspaceCollectionBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView background,
            @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.background = background;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Sets id before each lookup so that the message after a break names the missing view;
     * background is checked before title.
     */
    @NonNull
    public static ItemMyspaceCollectionBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root is not a ConstraintLayout.
            return new ItemMyspaceCollectionBinding((ConstraintLayout) rootView, background,
                    titleText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemMyspaceCollectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root comes back for bind. A given
        // parent only supplies layout parameters, and attaching happens below when attachToParent
        // is true, which also requires parent to be non-null.
        final View root = inflater.inflate(R.layout.item_list_myspace_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
