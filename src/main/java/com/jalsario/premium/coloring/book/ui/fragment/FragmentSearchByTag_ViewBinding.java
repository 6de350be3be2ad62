package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalsario.premium.coloring.book.R;

import p1.b_2;
import p1.d_2;

public class FragmentSearchByTag_ViewBinding implements Unbinder {
    private FragmentSearchByTag target;

    private View handlersInner;

    /**
     * Binds the views by id onto the fragment's fields. It also sends back-button clicks to
     * onBackClick.
     */
    public FragmentSearchByTag_ViewBinding(final FragmentSearchByTag target, View source) {
        this.target = target;

        target.tagsRoot = d_2.f(source, R.id.tagsRoot, "field 'tagsRoot'", LinearLayout.class);
        target.appBarLayout = d_2.f(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = d_2.f(source, R.id.toolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recyclerView = d_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchText = d_2.f(source, R.id.searchText, "field 'searchText'", AutoCompleteTextView.class);
        View view;
        view = d_2.e(source, R.id.backButton, "method 'onBackClick'");
        // This keeps a reference to the back button whose click listener was set below.
        handlersInner = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onBackClick();
            }
        });
    }
}
