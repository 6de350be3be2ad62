/*
 * Shows one row per pattern category, each a PatternViewV3 bound through PatternV3ViewHolder, and
 * tracks one selected pattern id across all rows. A selection made inside a row, or pushed in
 * through setCurrentItem, updates currentPatternId and forwards the pattern to the outer listener.
 * It then refreshes the row that held the old id and the row that holds the new one, so both
 * redraw their highlight. Premium and unlock-pack clicks pass straight through to the outer
 * listener.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.PatternV3ViewHolder;
import com.jalsario.premium.coloring.book.ui.view.PatternViewV3;

import java.util.ArrayList;
import java.util.List;

public class PatternsAdapterV3 extends RecyclerView.Adapter<PatternV3ViewHolder> {

    private final static List<Pair<Integer, Integer>> colors = new ArrayList<Pair<Integer, Integer>>() {
        {
            add(new Pair<>(Color.parseColor("#DCB2D6"), R.drawable.pattern_item_background_4));
            add(new Pair<>(Color.parseColor("#EEC989"), R.drawable.pattern_item_background_5));
            add(new Pair<>(Color.parseColor("#E3ACA8"), R.drawable.pattern_item_background_6));
            add(new Pair<>(Color.parseColor("#C8E9A5"), R.drawable.pattern_item_background_3));
            add(new Pair<>(Color.parseColor("#bdd9d6"), R.drawable.pattern_item_background_0));
            add(new Pair<>(Color.parseColor("#CBDDF3"), R.drawable.pattern_item_background_1));
            add(new Pair<>(Color.parseColor("#EECBDE"), R.drawable.pattern_item_background_2));
        }
    };

    /**
     * Id of the selected pattern; every bound row receives it to mark its own match, and only the
     * in-row selection path or setCurrentItem changes it.
     */
    private int currentPatternId;
    private List<PatternCategoryItem> patterns;
    private PatternSelectListener listener;

    public PatternsAdapterV3(List<PatternCategoryItem> patterns, int patternId, PatternSelectListener listener) {
        this.currentPatternId = patternId;
        this.patterns = patterns;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PatternV3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        PatternViewV3 v = new PatternViewV3(parent.getContext());

        return new PatternV3ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PatternV3ViewHolder holder, int position) {

        // A fresh wrapper listener is made on each bind so that every row reports through the
        // adapter, which updates the shared selection before the outer listener hears of it.
        holder.bind(patterns.get(position), currentPatternId, new PatternSelectListener() {
            @Override
            public void onPatternSelected(PatternItem patternId) {
                // The old id must be saved before it is overwritten, or the row losing the
                // highlight could not be found.
                int oldId = currentPatternId;

                currentPatternId = patternId.getId();

                // Both indices default to 0, so an id found in no category refreshes row 0, and if
                // an id occurs in several categories the last match wins because the loop keeps
                // overwriting. Example: old id 5 in category 2 and new id 9 in category 0 give
                // notifyItemChanged(2) and notifyItemChanged(0).
                int oldIndex = 0;
                int currentIndex = 0;
                for (PatternCategoryItem categoryItem : patterns) {
                    for (PatternItem patternItem : categoryItem.getPatterns()) {
                        if (patternItem.getId() == oldId) {
                            oldIndex = patterns.indexOf(categoryItem);
                        }
                        if (patternItem.getId() == currentPatternId) {
                            currentIndex = patterns.indexOf(categoryItem);
                        }
                    }
                }

                // The outer listener is told before the rows refresh; when old and new ids share a
                // row, that position is notified twice.
                listener.onPatternSelected(patternId);
                notifyItemChanged(oldIndex);
                notifyItemChanged(currentIndex);
            }

            @Override
            public void onPremiumClick(PatternItem patternId) {
                listener.onPremiumClick(patternId);
            }

            @Override
            public void onUnlockPackClick(PatternCategoryItem pack) {
                listener.onUnlockPackClick(pack);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patterns == null ? 0 : patterns.size();
    }

    /**
     * Runs the same search and refresh as an in-row tap, for selection changes from outside the
     * list, and also calls onPatternSelected so callers get the same callback as for a tap.
     */
    public void setCurrentItem(PatternItem patternItem) {
        int oldId = currentPatternId;

        currentPatternId = patternItem.getId();

        int oldIndex = 0;
        int currentIndex = 0;
        for (PatternCategoryItem categoryItem : patterns) {
            for (PatternItem pattern : categoryItem.getPatterns()) {
                if (pattern.getId() == oldId) {
                    oldIndex = patterns.indexOf(categoryItem);
                }
                if (pattern.getId() == currentPatternId) {
                    currentIndex =  patterns.indexOf(categoryItem);
                }
            }
        }

        listener.onPatternSelected(patternItem);
        notifyItemChanged(oldIndex);
        notifyItemChanged(currentIndex);
    }

    public boolean getCurrentPattern() {
        return false;
    }

    public interface PatternSelectListener {
        void onPatternSelected(PatternItem pattern);

        void onPremiumClick(PatternItem pattern);

        void onUnlockPackClick(PatternCategoryItem pack);
    }
}
