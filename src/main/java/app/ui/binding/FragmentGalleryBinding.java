/*
 * Binds the fragment_gallery layout, whose CoordinatorLayout root holds a category list, tabs, two
 * app bars, and three pagers. inflate creates the layout and calls bind. bind finds seven children
 * in a fixed order and throws a NullPointerException naming the first missing ID. The pagers are
 * of two kinds, one ViewPager and two ViewPager2, so an adapter written for one kind does not fit
 * the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

/**
 * A view binding for the fragment_gallery.xml layout file. 
 */
public final class FragmentGalleryBinding {

    /**
     * Must be a CoordinatorLayout; bind casts the root to this type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView categoriesRecyclerView;

    @NonNull
    public final ViewPager2 mainViewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * An AppBarLayout under the ID toolbar, separate from the appBarLayout field, which uses its
     * own ID.
     */
    @NonNull
    public final AppBarLayout toolbar;

    /**
     * Uses the older ViewPager class, unlike mainViewPager and tabsViewPager, which are
     * ViewPager2.
     */
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ViewPager2 tabsViewPager;

    /**
     * Private; argument order must match the call at the end of bind.
     */
    private FragmentGalleryBinding(
            @NonNull final CoordinatorLayout rootView,
            @NonNull final RecyclerView categoriesRecyclerView,
            @NonNull final ViewPager2 mainViewPager,
            @NonNull final TabLayout tabLayout,
            @NonNull final AppBarLayout toolbar,
            @NonNull final ViewPager viewPager,
            @NonNull final AppBarLayout appBarLayout,
            @NonNull final ViewPager2 tabsViewPager) {
        this.rootView = rootView;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.mainViewPager = mainViewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.appBarLayout = appBarLayout;
        this.tabsViewPager = tabsViewPager;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalleryBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so a break leaves it holding the ID of the first view not found.
        int id;
        missingId: {
            id = R.id.categoriesRecyclerView;
            RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecyclerView == null) {
                break missingId;
            }

            id = R.id.mainViewPager;
            ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mainViewPager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.tabsViewPager;
            ViewPager2 tabsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabsViewPager == null) {
                break missingId;
            }

            // The order of the arguments matches the order of the lookups and the order of the
            // constructor parameters.
            return new FragmentGalleryBinding((CoordinatorLayout) rootView, categoriesRecyclerView,
                    mainViewPager, tabLayout, toolbar, viewPager, appBarLayout, tabsViewPager);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
