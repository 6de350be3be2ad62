/*
 * Binds each pattern category to a shop_pattern_item row through ShopPatternViewHolder, one row
 * per list entry.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopPatternViewHolder;

import java.util.List;

public class ShopPatternsAdapter extends RecyclerView.Adapter<ShopPatternViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list show up only after the caller
     * notifies the adapter.
     */
    private List<PatternCategoryItem> items;

    public ShopPatternsAdapter(List<PatternCategoryItem> items) {

        this.items = items;
    }

    @NonNull
    @Override
    public ShopPatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_pattern_item, parent, false);

        ShopPatternViewHolder holder = new ShopPatternViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopPatternViewHolder holder, int position) {
        // All per-row display work is left to the holder's bindItem.
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
