/*
 * Lists sale offers of three kinds, premium, story and gems, each with its own layout and view
 * holder chosen from the item's type code. getItemViewType returns a layout resource id,
 * onCreateViewHolder inflates that id and picks the matching holder, and onBindViewHolder
 * dispatches by holder class. Premium and gems holders run a timer only while attached to the
 * window. removeItem and removeStory drop an offer from the list and animate its removal.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopSaleGemsViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopSalePremiumViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopSaleStoryLocalViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopSaleStoryRemoteViewHolder;

import java.util.List;

public class SalesShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, not a copy; the removal methods change it in place.
     */
    private final List<SaleItem> items;

    public SalesShopAdapter(List<SaleItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout id, so it is inflated directly with no lookup table.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Any layout other than the three named ones falls through to the gems holder, matching
        // the gems default in getItemViewType.
        return viewType == R.layout.sale_item_premium ? new ShopSalePremiumViewHolder(view) :
                viewType == R.layout.story_local_shop_sale_item ? new ShopSaleStoryLocalViewHolder(view) :
                        viewType == R.layout.story_remote_shop_sale_item ? new ShopSaleStoryRemoteViewHolder(view) :
                                new ShopSaleGemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopSalePremiumViewHolder) {
            ((ShopSalePremiumViewHolder) holder).bindItem(items.get(position));
        } else if (holder instanceof ShopSaleStoryLocalViewHolder) {
            ((ShopSaleStoryLocalViewHolder) holder).bindItem(items.get(position));
        } else if (holder instanceof ShopSaleStoryRemoteViewHolder) {
            ((ShopSaleStoryRemoteViewHolder) holder).bindItem(items.get(position));
        } else {
            ((ShopSaleGemsViewHolder) holder).bindItem(items.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Starting here and stopping on detach keeps timers running only for rows on screen; story
        // holders get no timer calls.
        if (holder instanceof ShopSalePremiumViewHolder) {
            ((ShopSalePremiumViewHolder) holder).startTimer();
        } else if (holder instanceof ShopSaleGemsViewHolder) {
            ((ShopSaleGemsViewHolder) holder).startTimer();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ShopSalePremiumViewHolder) {
            ((ShopSalePremiumViewHolder) holder).stopTimer();
        } else if (holder instanceof ShopSaleGemsViewHolder) {
            ((ShopSaleGemsViewHolder) holder).stopTimer();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to premium and type 2 to a story layout split by whether the story is a
        // StoryLocal; any other type, for example 1, shows the gems layout.
        if (items.get(position).getType() == 0) {
            return R.layout.sale_item_premium;
        } else if (items.get(position).getType() == 2) {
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
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes only the first item whose type equals the argument and does nothing when none
     * matches. For types [2, 0, 1] and type 0, index 1 is removed and position 1 is notified.
     */
    public void removeItem(int type) {
        SaleItem removeItem = null;
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                removeItem = items.get(i);
                index = i;
                break;
            }
        }
        if (removeItem != null) {
            items.remove(removeItem);
            notifyItemRemoved(index);
        }
    }

    public void removeStory(String id) {
        SaleItem removeItem = null;
        int index = 0;
        // Only type 2 items are checked, since only those are read as stories here.
        for (SaleItem item : items) {
            if (item.getType() == 2) {
                if (item.getStory().getId().equals(id)) {
                    removeItem = item;
                    break;
                }
            }
        }
        if (removeItem != null) {
            // The index is read before removal because the notification needs the position the
            // item held.
            index = items.indexOf(removeItem);
            items.remove(removeItem);
            notifyItemRemoved(index);
        }
    }
}
