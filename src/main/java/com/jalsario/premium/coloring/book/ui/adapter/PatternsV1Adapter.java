/*
 * Shows a list of PatternV1 items in a RecyclerView. It inflates one pattern_v1_item row per view
 * holder and passes each item to the holder's bind method. The list is kept by reference, so later
 * changes to it appear only after the owner notifies the adapter.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternV1;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.PatternV1ViewHolder;

import java.util.List;

public class PatternsV1Adapter extends RecyclerView.Adapter<PatternV1ViewHolder> {

    private List<PatternV1> patterns;

    public PatternsV1Adapter(List<PatternV1> patterns) {
        this.patterns = patterns;
    }

    @NonNull
    @Override
    public PatternV1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pattern_v1_item, parent, false);
        return new PatternV1ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatternV1ViewHolder holder, int position) {
        holder.bind(patterns.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data; onBindViewHolder
        // is then never called.
        return patterns == null ? 0 : patterns.size();
    }
}
