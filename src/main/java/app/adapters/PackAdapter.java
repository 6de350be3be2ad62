/*
 * Lists coloring packs with one cross-promotion row mixed in, and turns taps on pack rows into
 * PackListener calls. The constructor copies the packs into an Object list and inserts a
 * CrossPromoItem chosen by a stored counter modulo 3. getItemViewType returns 0 for a Pack and the
 * promo's own item type for the promo, and onCreateViewHolder builds a promo layout for types 3, 2
 * and 1 or a pack row with click handlers for 0. The pack click handlers check the row position
 * against the list and ignore any element that isn't a Pack.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.Pack;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppPreferences;
import app.ui.binding.ColoringPackItemBinding;
import app.ui.binding.ItemJigsawCrossPromoBinding;
import app.ui.binding.ItemSmartWordsCrossPromoBinding;
import app.ui.binding.WordJourneyCrossPromoBinding;
import app.ui.holder.CrossPromoViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.PackViewHolder;

public class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the packs plus the one promo item, so every read checks or casts the element type.
     */
    private final List<Object> items;
    private final PackListener listener;

    public PackAdapter(List<Pack> packs, PackListener listener) {
        items = new ArrayList<>(packs);
        this.listener = listener;

        CrossPromoItem item;
        // The counter is only read here, and remainders 0, 1 and 2 each pick one promo. A negative
        // counter gives a negative remainder in Java, which falls to default and leaves the list
        // without a promo.
        int counter = AppPreferences.getCrossPromoCounter() % 3;
        switch (counter) {
            case 0:
                item = new CrossPromoItem("com.jalsario.words.journey", 3);
                break;
            case 1:
                item = new CrossPromoItem("com.jalsario.jigsaw.puzzle.new", 2);
                break;
            case 2:
                item = new CrossPromoItem("com.jalsario.smart.word.search", 1);
                break;
            default:
                return;
        }
        // The promo goes in as the third row, or last if fewer than two packs are given.
        items.add(Math.min(2, items.size()), item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 0 to 3 leaves holder null.
        switch (viewType) {
            case 3:
                holder = new CrossPromoViewHolder(WordJourneyCrossPromoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        .getRoot());
                break;
            case 2:
                holder  = new CrossPromoViewHolder(ItemJigsawCrossPromoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        .getRoot());
                break;
            case 1:
                holder  = new CrossPromoViewHolder(ItemSmartWordsCrossPromoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        .getRoot());
                break;
            case 0: {
                ColoringPackItemBinding binding = ColoringPackItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
                PackViewHolder packHolder = new PackViewHolder(binding.getRoot());
                holder = packHolder;
                // buyPremium reports onCloseClicked, unlock reports the pack whatever its state,
                // and clickArea reports a download only for unlocked packs.
                binding.buyPremium.setOnClickListener(this::onCloseClick);
                binding.unlock.setOnClickListener(v -> this.onPackClick(packHolder, v));
                binding.clickArea.setOnClickListener(v -> this.onPackDownloadClick(packHolder, v));
                break;
            }
        }
        return holder;
    }

    private void onCloseClick(View v) {
        listener.onCloseClicked();
    }

    private void onPackClick(PackViewHolder holder, View v) {
        // Rejects a position of -1 and any position past the end, as can happen when a tap lands
        // while the list is changing.
        if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < items.size()) {
            Object item = items.get(holder.getBindingAdapterPosition());
            if (item instanceof Pack) {
                listener.onPackClicked((Pack) item);
            }
        }
    }

    private void onPackDownloadClick(PackViewHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < items.size()) {
            Object item = items.get(holder.getBindingAdapterPosition());
            if (item instanceof Pack) {
                Pack pack = (Pack) item;
                if (pack.isUnlocked()) {
                    listener.onPackDownloadClicked(pack);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Pack rows cast their element, so every type 0 position must hold a Pack.
        if (holder instanceof PackViewHolder) {
            ((PackViewHolder) holder).bind((Pack) items.get(position));
        } else if (holder instanceof CrossPromoViewHolder) {
            ((CrossPromoViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the pack in the list by equality, marks it unlocked and redraws that one row; the pack
     * must be in the list.
     */
    public void markPackPurchased(Pack pack) {
        ((Pack) items.get(items.indexOf(pack))).setUnlocked(true);
        notifyItemChanged(items.indexOf(pack));
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Pack) return 0;
        // Promo rows use their own item type as the view type, which onCreateViewHolder matches
        // against its 3, 2 and 1 cases.
        if (item instanceof CrossPromoItem) return ((CrossPromoItem) item).getItemType();
        return 0;
    }

    public interface PackListener {
        void onPackClicked(Pack pack);

        void onCloseClicked();

        void onPackDownloadClicked(Pack pack);
    }
}
