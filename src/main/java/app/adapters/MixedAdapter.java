/*
 * Shows one list that mixes section titles, jigsaw levels and coloring levels, choosing each row's
 * layout from the runtime type of its element. getItemViewType maps a String to 1, a JigsawLevel
 * to 2 and anything else to 0; onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts the element back for that holder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.JigsawLevel;

import app.levels.ContentItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemColoringTitleBinding;
import app.ui.binding.JigsawItemBinding;
import app.ui.binding.MyColoringItemBinding2;
import app.ui.holder.JigsawLevelViewHolder;
import app.ui.holder.LevelHolder;
import app.ui.holder.TitleHolder;

public class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied; a null list becomes an empty one so the count and lookups still
     * work.
     */
    private final List<?> items;

    public MixedAdapter(List<?> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleHolder(ItemColoringTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == 2) {
            return new JigsawLevelViewHolder(JigsawItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            // View type 0, or any other value, gets the coloring-level holder.
            return new LevelHolder(MyColoringItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) return 1;
        if (items.get(position) instanceof JigsawLevel) return 2;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 rows cast their element to ContentItem, so every element that is neither a String
        // nor a JigsawLevel must be one.
        if (holder instanceof LevelHolder) {
            ((LevelHolder) holder).bind((ContentItem) items.get(position));
        }

        if (holder instanceof JigsawLevelViewHolder) {
            ((JigsawLevelViewHolder) holder).bind((JigsawLevel) items.get(position));
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setTitle((String) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
