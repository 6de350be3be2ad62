/*
 * Gives typed access to the three required children of the category layout (a back button, a list
 * and a title), so callers skip repeated ID lookups. inflate builds the layout and passes its root
 * to bind. bind finds each child and stores them all through the private constructor, or fails if
 * any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class CategoryFragmentBinding {

    private final LinearLayout root;
    public final View backButton;
    public final RecyclerView recyclerView;
    public final TextView title;

    private CategoryFragmentBinding(
        LinearLayout root,
        View backButton,
        RecyclerView recyclerView,
        TextView title
    ) {
        this.root = root;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CategoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent, so
        // bind searches the right tree; when attachToParent is true the parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryFragmentBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just searched;
        // e.g. if backButton and recyclerView exist but title does not, the message names title.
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new CategoryFragmentBinding((LinearLayout) rootView, backButton, recyclerView,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
