/*
 * Wraps the item_coloring_title view tree. It checks that the tree holds a TextView with the title
 * id, then keeps that view and the FrameLayout root as fields. Only the three-argument inflate is
 * offered, and it hands the inflated root to bind, which throws when the title is missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsario.premium.coloring.book.R;

/**
 * View binding for the item_coloring_title layout.
 */
public final class ItemColoringTitleBinding {
    private final FrameLayout rootView;

    public final TextView title;

    private ItemColoringTitleBinding(FrameLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemColoringTitleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. Attaching is done separately
        // below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(com.jalsario.premium.coloring.book.R.layout.item_coloring_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The only required child is the title, looked up by its id; if absent, the method throws
     * with that id's resource name.
     */
    public static ItemColoringTitleBinding bind(View rootView) {
        TextView title =
                (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This cast runs after the title check has passed. A root that is not a FrameLayout
        // therefore fails with ClassCastException rather than the missing-view message.
        return new ItemColoringTitleBinding((FrameLayout) rootView, title);
    }
}
