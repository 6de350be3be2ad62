/*
 * Lists pattern groups, one row per inner list, and gives each row a colour and background pair
 * that cycles through seven entries. The selection is held as a pattern id. When it changes,
 * through a row tap or setCurrentItem, the rows holding the old and new ids are found, the outer
 * listener is told, and just those two rows rebind.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.PatternV1ViewHolder;
import com.jalsario.premium.coloring.book.ui.view.PatternViewV1;

import java.util.ArrayList;
import java.util.List;

public class PatternsAdapterV1 extends RecyclerView.Adapter<PatternV1ViewHolder> {
    private List<List<PatternItem>> patterns;
    /**
     * Id of the selected pattern, compared with PatternItem ids rather than positions.
     */
    private int currentPatternId;
    private PatternSelectListener listener;

    /**
     * Each pair joins a parsed colour int with a background drawable. Rows pick position mod 7, so
     * row 9 uses index 2.
     */
    private static final List<Pair<Integer, Integer>> colors = new ArrayList<Pair<Integer, Integer>>() {
        {
            add(new Pair<>(Color.parseColor("#DCB2D6"), R.drawable.pattern_item_background_4));
            add(new Pair<>(Color.parseColor("#EEC989"), R.drawable.pattern_item_background_5));
            add(new Pair<>(Color.parseColor("#E3ACA8"), R.drawable.pattern_item_background_6));
            add(new Pair<>(Color.parseColor("#C8E9A5"), R.drawable.pattern_item_background_3));
            add(new Pair<>(Color.parseColor("#bdd9d6"), R.drawable.pattern_item_background_0));
            add(new Pair<>(Color.parseColor("#CBDDF3"), R.drawable.pattern_item_background_1));
            add(new Pair<>(Color.parseColor("#EECBDE"), R.drawable.pattern_item_background_2));
        }};

    public PatternsAdapterV1(List<List<PatternItem>> patterns, int currentPatternId, PatternSelectListener listener){
        this.currentPatternId = currentPatternId;
        this.patterns = patterns;
        this.listener = listener;
    }

    @Override
    public PatternV1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatternViewV1 patternView = new PatternViewV1(parent.getContext());
        return new PatternV1ViewHolder(patternView);
    }

    @Override
    public void onBindViewHolder(PatternV1ViewHolder holder, int position) {
        List<PatternItem> pattern = patterns.get(position);
        // A new wrapper listener is built on each bind, so a selection updates currentPatternId
        // and refreshes rows; premium clicks pass straight through.
        holder.bind(pattern, currentPatternId, colors.get(position % colors.size()), new PatternSelectListener() {
            @Override
            public void onPatternSelected(PatternItem item) {
                int lastPattern = currentPatternId;
                currentPatternId = item.getId();
                // Both positions start at 0, so an id found in no group refreshes row 0. If an id
                // appears in several groups, the last one scanned wins. For example, groups
                // [[1,2],[3]] with the selection moving from 2 to 3 refresh rows 0 and 1.
                int lastPosition = 0;
                int currentPosition = 0;
                for (List<PatternItem> list : patterns) {
                    for (PatternItem patternItem : list) {
                        if (patternItem.getId() == lastPattern) {
                            lastPosition = patterns.indexOf(list);
                        }
                        if (patternItem.getId() == currentPatternId) {
                            currentPosition = patterns.indexOf(list);
                        }
                    }
                }
                // The outer listener is told before the rows rebind. When the old and new ids
                // share a group, that row is notified twice.
                listener.onPatternSelected(item);
                notifyItemChanged(lastPosition);
                notifyItemChanged(currentPosition);
            }

            @Override
            public void onPremiumClick(PatternItem item) {
                listener.onPremiumClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return patterns == null ? 0 : patterns.size();
    }

    /**
     * Does the same steps as a tap, including calling listener.onPatternSelected, so a selection
     * made in code also triggers the callback.
     */
    public void setCurrentItem(PatternItem item) {
        int lastPattern = currentPatternId;
        currentPatternId = item.getId();
        int lastPosition = 0;
        int currentPosition = 0;
        for (List<PatternItem> list : patterns) {
            for (PatternItem patternItem : list) {
                if (patternItem.getId() == lastPattern) {
                    lastPosition = patterns.indexOf(list);
                }
                if (patternItem.getId() == currentPatternId) {
                    currentPosition = patterns.indexOf(list);
                }
            }
        }
        listener.onPatternSelected(item);
        notifyItemChanged(lastPosition);
        notifyItemChanged(currentPosition);
    }

    public boolean getCurrentPattern() {
        return false;
    }

    /**
     * Implemented by the host, and by the per-row wrapper created in onBindViewHolder.
     */
    public interface PatternSelectListener {
        void onPatternSelected(PatternItem item);
        void onPremiumClick(PatternItem item);
    }
}
