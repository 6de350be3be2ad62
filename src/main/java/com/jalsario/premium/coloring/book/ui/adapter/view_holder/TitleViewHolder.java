/*
 * Holds one title row: the constructor binds the title field, and setTitle writes the given text
 * into it.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalsario.premium.coloring.book.R;
import butterknife.ButterKnife;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
