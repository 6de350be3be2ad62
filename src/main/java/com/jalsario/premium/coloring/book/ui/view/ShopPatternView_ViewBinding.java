/*
 * Binds ShopPatternView's recycler view by id from the source view into its field, and clears it
 * again. Unbind nulls the field and the stored target, so it works only once.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class ShopPatternView_ViewBinding implements Unbinder {
    private ShopPatternView target;

    public ShopPatternView_ViewBinding(ShopPatternView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShopPatternView target = this.target;
        // Only the first unbind succeeds; a later call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
