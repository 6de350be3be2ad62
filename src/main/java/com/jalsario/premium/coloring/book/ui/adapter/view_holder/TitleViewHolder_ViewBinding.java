/*
 * Binds a TitleViewHolder's title field to the TextView with id title inside the given view, and
 * clears that field again on unbind.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class TitleViewHolder_ViewBinding implements Unbinder {
    private TitleViewHolder target;

    public TitleViewHolder_ViewBinding(TitleViewHolder target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TitleViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
    }
}
