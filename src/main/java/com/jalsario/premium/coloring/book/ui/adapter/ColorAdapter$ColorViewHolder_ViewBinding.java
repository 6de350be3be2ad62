package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import binding.ButterKnifeUtils;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.ColorViewHolder target;

    public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder holder, View view) {
        this.target = holder;
        holder.colorNumber = ButterKnifeUtils.findView(view, R.id.colorNumber, "field 'colorNumber'", TextView.class);
        holder.colorBackground = ButterKnifeUtils.findView(view, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
        // colorContainer is optional and may be null in layouts without it. The other views are
        // required.
        holder.colorContainer = ButterKnifeUtils.findOptionalView(view, R.id.colorContainer, "field 'colorContainer'");
        holder.colorProgressBar = ButterKnifeUtils.findView(view, R.id.colorProgress, "field 'colorProgressBar'", ProgressBar.class);
    }
}
