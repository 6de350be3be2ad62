/*
 * Gives typed access to the views of the fragment_search_by_tag layout: an app bar with a
 * collapsing toolbar, a back button, a search field, a tag list root, a title and a RecyclerView.
 * inflate builds the tree and passes its root to bind. bind looks up the seven children in a fixed
 * order and throws a NullPointerException naming the first missing id. The root must be a
 * LinearLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalsario.premium.coloring.book.R;

public final class SearchByTagFragmentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed only as View, so the back button may be any view class in the layout without failing
     * bind.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AutoCompleteTextView searchText;

    @NonNull
    public final LinearLayout tagsRoot;

    @NonNull
    public final TextView title;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Private; reached only from bind once all seven views are found.
     */
    private SearchByTagFragmentBinding(@NonNull LinearLayout rootView,
                                       @NonNull AppBarLayout appBarLayout, @NonNull View backButton,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull AutoCompleteTextView searchText,
                                       @NonNull LinearLayout tagsRoot, @NonNull TextView title,
                                       @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.tagsRoot = tagsRoot;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchByTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root by hand, so a non-null parent gives layout params
        // even when attachToParent is false. Attaching with a null parent cannot reach addView.
        View root = inflater.inflate(R.layout.fragment_search_by_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchByTagFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // Lookups run appBarLayout, backButton, recyclerView, searchText, tagsRoot, title,
        // toolbarLayout. A layout lacking both title and searchText is reported as missing
        // searchText, because the block is left at the first miss.
        missingId:
        {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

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

            id = R.id.searchText;
            // The result is cast to the assignment type, so a view with this id that is not an
            // AutoCompleteTextView throws ClassCastException rather than breaking out.
            AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.tagsRoot;
            LinearLayout tagsRoot = ViewBindings.findChildViewById(rootView, id);
            if (tagsRoot == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            // Looked up like the other views, by searching under the root, even though it sits
            // inside the app bar rather than directly under the root.
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Reached only with all seven views found; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new SearchByTagFragmentBinding((LinearLayout) rootView, appBarLayout, backButton,
                    recyclerView, searchText, tagsRoot, title, toolbarLayout);
        }
        // Gives the full resource name of the id left by the failed lookup, for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
