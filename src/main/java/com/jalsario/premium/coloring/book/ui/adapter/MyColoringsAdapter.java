/*
 * Shows a sectioned list of colorings, picking each row kind from the runtime class of its entry.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import app.levels.ContentItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.MyColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed list: String entries are section titles and every other entry is cast to ContentItem.
 */
public class MyColoringsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for coloring rows; it is also the fallback in onCreateViewHolder.
     */
    private static final int LEVEL_ITEM_TYPE = 0;
    private static final int TITLE_ITEM_TYPE = 1;
    private final List<?> items;

    public MyColoringsAdapter(List<?> items) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TITLE_ITEM_TYPE gets a coloring row, so a holder is always returned.
        if (viewType == TITLE_ITEM_TYPE) {
            View view = layoutInflater.inflate(R.layout.item_coloring_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_my_coloring, parent, false);
            viewHolder = new MyColoringViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyColoringViewHolder) {
            // Every non-String entry reaches this branch, so it must be a ContentItem or the cast
            // throws ClassCastException.
            ContentItem level = (ContentItem) items.get(position);
            MyColoringViewHolder myColoringViewHolder = (MyColoringViewHolder) holder;
            myColoringViewHolder.bind(level);
        } else if (holder instanceof TitleViewHolder) {
            String title = (String) items.get(position);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.setTitle(title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list ["Today", item, item] gives types 1, 0, 0.
        boolean isTitle = items.get(position) instanceof String;

        return isTitle ? TITLE_ITEM_TYPE : LEVEL_ITEM_TYPE;
    }
}
