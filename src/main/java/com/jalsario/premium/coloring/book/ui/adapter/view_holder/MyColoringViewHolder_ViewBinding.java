/*
 * Finds the preview and delete views in a coloring row and assigns them to MyColoringViewHolder,
 * clearing them again in unbind. The delete view is looked up as a plain View, so any view class
 * with that id fits.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public class MyColoringViewHolder_ViewBinding implements Unbinder {
    private MyColoringViewHolder target;

    public MyColoringViewHolder_ViewBinding(MyColoringViewHolder target, View source) {
        this.target = target;

        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
        target.delete = Utils.findRequiredView(source, R.id.deleteImage, "field 'delete'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyColoringViewHolder target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing both fields drops the holder's references to the row views.
        target.previewView = null;
        target.delete = null;
    }
}
