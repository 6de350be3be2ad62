/*
 * Connects FragmentStoriesList to its layout. The constructor fills the recycler view and the two
 * button fields from source by id, and each of these views must exist. unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class FragmentStoriesList_ViewBinding implements Unbinder {
    private FragmentStoriesList target;

    public FragmentStoriesList_ViewBinding(FragmentStoriesList target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The buttons are looked up as plain View, so no type check is made.
        target.downloadButton = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton'");
        target.clearButton = Utils.findRequiredView(source, R.id.clearButton, "field 'clearButton'");
    }

    @Override
    public void unbind() {
        FragmentStoriesList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.downloadButton = null;
        target.clearButton = null;
    }
}
