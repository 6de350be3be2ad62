/*
 * Wires the go button of the story promo row to the holder's onGoClick, and detaches it on unbind.
 * A second unbind throws.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class StoriesListAdapter$StoriesPromoViewHolder_ViewBinding implements Unbinder {
    private StoriesListAdapter.StoriesPromoViewHolder target;
    private View goBtn;

    public StoriesListAdapter$StoriesPromoViewHolder_ViewBinding(final StoriesListAdapter.StoriesPromoViewHolder target2, View source) {
        this.target = target2;
        // Found through the optional lookup, but it is used right away, so the promo layout must
        // contain this id.
        View view = Utils.findOptionalViewAsType(source, R.id.goBtn, "method 'onGoClick'", View.class);
        this.goBtn = view;
        // The debouncing wrapper forwards a tap to onGoClick on the holder captured here.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target2.onGoClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StoriesListAdapter.StoriesPromoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The click listener is removed before the reference is dropped, so the button stops
        // calling into the released holder.
        goBtn.setOnClickListener(null);
        goBtn = null;
    }
}
