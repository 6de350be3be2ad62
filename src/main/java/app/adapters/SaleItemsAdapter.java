/*
 * Lists sale offers of three kinds (premium, stories and gems), each with its own row layout and
 * holder. An item's type picks a layout id in getItemViewType, that id picks the holder in
 * onCreateViewHolder, and the holder's class picks the bind call. Premium and gems rows run a
 * timer only while attached to the window. The remove methods change the item list in place and
 * then post a removal at the old position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryLocal;

import java.util.List;

import app.ui.binding.SaleItemGemsBinding;
import app.ui.binding.SalePremiumItemBinding;
import app.ui.binding.StoryRemoteShopSaleItemBinding;
import app.ui.binding.StoryShopSaleItemBinding;
import app.ui.holder.SaleHolder2;
import app.ui.holder.SaleHolder;
import app.ui.holder.StoryLocalHolder;
import app.ui.holder.StoryRemoteHolder;

public class SaleItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SaleItem> items;

    public SaleItemsAdapter(final List<SaleItem> items) {
        this.items = items;
    }

    /**
     * Compares the argument with each item's type and removes only the first match. For example, 0
     * removes the first premium item. Nothing happens when no item matches.
     */
    public void removeItemById(final int id) {
        SaleItem itemToRemove = null;
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == id) {
                itemToRemove = items.get(i);
                index = i;
                break;
            }
        }
        if (itemToRemove != null) {
            items.remove(itemToRemove);
            notifyItemRemoved(index);
        }
    }

    public void removeStoryByName(final String name) {
        // Only type 2 items are treated as stories here, and the type check runs first so getStory
        // is reached only for them.
        SaleItem itemToRemove =
                items.stream().filter(item -> item.getType() == 2 && item.getStory().getId().equals(name))
                        .findFirst()
                        .orElse(null);
        if (itemToRemove != null) {
            // The index is taken before removal because notifyItemRemoved needs the position the
            // row held.
            final int index = items.indexOf(itemToRemove);
            items.remove(itemToRemove);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource ids double as view types, so they stay distinct without a separate set
        // of constants. Any type other than 0 or 2 falls to the gems layout.
        if (items.get(position).getType() == 0) {
            return R.layout.sale_item_premium;
        } else if (items.get(position).getType() == 2) {
            // Story offers split by the story's runtime class: local stories get one layout, every
            // other story gets the remote one.
            if (items.get(position).getStory() instanceof StoryLocal) {
                return R.layout.story_local_shop_sale_item;
            } else {
                return R.layout.story_remote_shop_sale_item;
            }
        } else {
            return R.layout.sale_item_gems;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and any holder not matched earlier is taken to be the gems
        // holder.
        if (holder instanceof SaleHolder) {
            ((SaleHolder) holder).bind(items.get(position));
        } else if (holder instanceof StoryLocalHolder) {
            ((StoryLocalHolder) holder).bind(items.get(position));
        } else if (holder instanceof StoryRemoteHolder) {
            ((StoryRemoteHolder) holder).bind(items.get(position));
        } else {
            ((SaleHolder2) holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.sale_item_premium) {
            return new SaleHolder(SalePremiumItemBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == R.layout.story_local_shop_sale_item) {
            return new StoryLocalHolder(StoryShopSaleItemBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == R.layout.story_remote_shop_sale_item) {
            return new StoryRemoteHolder(StoryRemoteShopSaleItemBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new SaleHolder2(SaleItemGemsBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * Timers start when a row comes on screen and stop when it leaves, so only visible premium and
     * gems rows keep ticking. Story rows have no timer.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof SaleHolder) {
            ((SaleHolder) holder).startTimer();
        } else if (holder instanceof SaleHolder2) {
            ((SaleHolder2) holder).startTimer();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof SaleHolder) {
            ((SaleHolder) holder).stopTimer();
        } else if (holder instanceof SaleHolder2) {
            ((SaleHolder2) holder).stopTimer();
        }
    }
}
