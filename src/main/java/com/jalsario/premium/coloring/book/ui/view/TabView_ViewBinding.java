/*
 * Binds TabView's image, title, backImage and dotRoot fields to the child views with matching ids,
 * each checked to be of the declared type. unbind nulls all four fields and the stored target, so
 * the bound views are no longer held.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class TabView_ViewBinding implements Unbinder {
    private TabView target;

    public TabView_ViewBinding(TabView target, View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.backImage = Utils.findRequiredViewAsType(view, R.id.backImage, "field 'backImage'", ImageView.class);
        target.dotRoot = Utils.findRequiredViewAsType(view, R.id.dotRoot, "field 'dotRoot'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TabView target = this.target;
        // A repeated unbind sees the target already cleared and throws instead of clearing the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.title = null;
        target.backImage = null;
        target.dotRoot = null;
    }
}
