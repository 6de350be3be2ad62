/*
 * Connects FragmentSearchByTag to its layout. The constructor looks up five required views by id,
 * stores them in the fragment's fields, and routes back-button clicks to onBackClick. unbind
 * reverses this by nulling those fields and the click listener, and it may run only once.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentSearchByTag_ViewBinding implements Unbinder {
    private FragmentSearchByTag target;

    /**
     * Kept so unbind can remove the listener from the back button.
     */
    private View handlersInner;

    public FragmentSearchByTag_ViewBinding(final FragmentSearchByTag target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in the error.
        target.tagsRoot = Utils.findRequiredViewAsType(source, R.id.tagsRoot, "field 'tagsRoot'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", AutoCompleteTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        handlersInner = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentSearchByTag target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagsRoot = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.recyclerView = null;
        target.searchText = null;

        handlersInner.setOnClickListener(null);
        handlersInner = null;
    }
}
