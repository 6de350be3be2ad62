/*
 * Binds the fragment_event layout: a back button, a RecyclerView, and a title. The title is looked
 * up twice under the same ID, once as AppCompatTextView and once as TextView, so both fields hold
 * one view object. inflate creates the layout and calls bind, which throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the fragment_event.xml layout file. 
 */
public final class FragmentEventBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view type with the ID backButton satisfies bind.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found by the same ID, title, as the title field below, so the two fields refer to the same
     * view.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView title;

    private FragmentEventBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final View backButton,
            @NonNull final RecyclerView recyclerView,
            @NonNull final AppCompatTextView titleText,
            @NonNull final TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEventBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Because this lookup and the next use the same ID, the second can only fail if this
            // one already has; in practice only this break can report a missing title.
            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root is not a LinearLayout.
            return new FragmentEventBinding((LinearLayout) rootView, backButton, recyclerView, titleText,
                title);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent true requires a non-null parent, as addView is called on it without a check.
     */
    @NonNull
    public static FragmentEventBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
