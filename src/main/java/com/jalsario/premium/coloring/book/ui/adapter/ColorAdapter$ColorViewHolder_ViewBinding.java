/*
 * Binds a color swatch's number, background, container and progress bar to a
 * ColorAdapter.ColorViewHolder by resource id, and clears them again on unbind. Calling unbind a
 * second time throws, because the target is cleared first.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.ColorViewHolder target;

    public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder holder, View view) {
        this.target = holder;
        holder.colorNumber = Utils.findRequiredViewAsType(view, R.id.colorNumber, "field 'colorNumber'", TextView.class);
        holder.colorBackground = Utils.findRequiredViewAsType(view, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
        // colorContainer is the only optional lookup, so a layout without that id raises no error
        // and leaves the field null. setBottomMargin reads this field.
        holder.colorContainer = Utils.findOptionalViewAsType(view, R.id.colorContainer, "field 'colorContainer'", View.class);
        holder.colorProgressBar = Utils.findRequiredViewAsType(view, R.id.colorProgress, "field 'colorProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are nulled, which makes a repeated unbind fail
        // at the guard.
        ColorAdapter.ColorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorNumber = null;
        target.colorBackground = null;
        target.colorContainer = null;
        target.colorProgressBar = null;
    }
}
