/*
 * Shows each HighlightPattern in a row and keeps the chosen one as the only selection state. Each
 * holder is given both its pattern and the current selection when bound, so it can mark itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.ui.adapter.view_holder.HighlightAreaPatternViewHolder;

import java.util.List;

import app.ui.binding.PatternPreviewBinding;
import areas.HighlightPattern;

/**
 * Highlight patterns in a row; a tap selects the pattern, marks it and tells the listener.
 */
public class PatternAdapter extends RecyclerView.Adapter<HighlightAreaPatternViewHolder> {

    public interface PatternSelectedListener {
        void onPatternSelected(HighlightPattern pattern);
    }

    private final List<HighlightPattern> patterns;
    private final PatternSelectedListener listener;
    /**
     * The pattern the holders are bound against; it starts as whatever the caller passed,
     * including null.
     */
    private HighlightPattern selectedPattern;

    public PatternAdapter(List<HighlightPattern> patterns, HighlightPattern selectedPattern, PatternSelectedListener listener) {
        this.patterns = patterns;
        this.selectedPattern = selectedPattern;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HighlightAreaPatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HighlightAreaPatternViewHolder(PatternPreviewBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull HighlightAreaPatternViewHolder holder, int position) {
        HighlightPattern pattern = patterns.get(position);
        holder.bindPattern(pattern, selectedPattern);
        // The click listener is replaced on every bind, so it always captures the pattern this
        // holder now shows.
        holder.itemView.setOnClickListener(v -> {
            selectedPattern = pattern;
            // Every row is rebound so the previously marked pattern loses its mark; the listener
            // hears of the choice only afterwards.
            notifyDataSetChanged();
            listener.onPatternSelected(pattern);
        });
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }
}
