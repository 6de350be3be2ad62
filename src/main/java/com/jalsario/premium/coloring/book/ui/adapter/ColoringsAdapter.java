/*
 * Shows a mixed list (coloring levels, packs, section titles, cross-promotions, local and remote
 * stories, jigsaw levels and coloring events) in a RecyclerView with a separate view holder for
 * each kind. getItemViewType maps the class of each element to a type constant. onCreateViewHolder
 * inflates the matching layout for that type and onBindViewHolder casts the element for the holder
 * it receives, so these three methods must agree on every type. Pack clicks go to an
 * UnlockPacksClickListener. Attach and detach callbacks start and stop per-item work such as event
 * timers and jigsaw registrations. The list is copied once in the constructor, and after that only
 * a pack's unlocked state changes.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.NextColoringEvent;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringEventViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.CrossPromoViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.JigsawColoringViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.NextColoringEventViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.PackViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderLocal;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderRemote;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.TitleViewHolder;
import app.analytics.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ColoringsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. They only need to be distinct; CrossPromoItem returns one of them itself, so
     * the public ones have to stay in step with the values it returns.
     */
    private static final int LEVEL_ITEM_TYPE = 0;
    private static final int PACK_ITEM_TYPE = 1;
    public static final int CROSS_PROMO_SMART_WORDS_ITEM_TYPE = 2;
    public static final int CROSS_PROMO_WORD_JOURNEY_ITEM_TYPE = 5;
    public static final int CROSS_PROMO_JIGSAW_ITEM_TYPE = 4;
    private static final int TITLE_ITEM_TYPE = 3;
    public static final int STORY_ITEM_TYPE_LOCAL = 6;
    public static final int JIGSAW_LEVEL_ITEM_TYPE = 7;
    public static final int STORY_ITEM_TYPE_REMOTE = 8;
    public static final int COLORING_EVENT_ITEM_TYPE = 9;
    public static final int NEXT_COLORING_EVENT_ITEM_TYPE = 10;

    public static final int CROSS_PROMO_MIA_STORY_ITEM_TYPE = 11;

    /**
     * Private copy of the list passed in, so later changes to the caller's list are not seen here;
     * positions in RecyclerView refer to this list.
     */
    private final List<Object> items = new ArrayList<>();
    private final ColoringPacksAdapter.UnlockPacksClickListener packListener;

    public ColoringsAdapter(List<?> items,
                            ColoringPacksAdapter.UnlockPacksClickListener packListener) {
        // With the remove-finished-images preference on, any Level that is already finished is
        // dropped unless its file name starts with "pack"; all non-Level elements are kept in
        // their original order.
        if (AppPreferences.isRemoveFinishedImages()) {
            for (Object object : items) {
                if (object instanceof Level) {
                    Level level = (Level) object;
                    if (!DataManager.getInstance().isFinishedLevel(level) || level.getFileName().startsWith("pack")) {
                        this.items.add(level);
                    }
                } else {
                    this.items.add(object);
                }
            }
        } else {
            // Only in this branch is a null list turned into an empty adapter.
            this.items.addAll(items != null ? items : new ArrayList<>());
        }
        this.packListener = packListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Listeners are attached once, when the holder is created, and not on every bind, so they
        // look up the current element at click time through getAdapterPosition instead of
        // capturing one.
        if (viewType == PACK_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_coloring_pack, parent, false);

            final PackViewHolder packHolder = new PackViewHolder(v);
            packHolder.buyPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packListener != null) {
                        packListener.onGetPremiumClick();
                    }
                }
            });
            packHolder.unlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative (NO_POSITION) while the holder is being
                    // removed or not yet laid out; the check stops items.get from being called
                    // with an invalid index.
                    if (packHolder.getAdapterPosition() >= 0 && packListener != null) {
                        packListener.onUnlockPackClick((Pack) items.get(packHolder.getAdapterPosition()));
                    }
                }
            });
            packHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packHolder.getAdapterPosition() >= 0 && packListener != null) {
                        Pack pack = (Pack) items.get(packHolder.getAdapterPosition());
                        // A tap on the card opens only an unlocked pack; locked packs react only
                        // to the unlock and buy-premium buttons.
                        if (pack.isUnlocked()) {
                            packListener.onPackClick(pack);
                        }
                    }
                }
            });

            // Any type that is not handled above, including LEVEL_ITEM_TYPE, falls through to the
            // plain coloring holder, and onBindViewHolder then casts that element to Level.
            holder = packHolder;
        } else if (viewType == CROSS_PROMO_SMART_WORDS_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_smart_words_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(v);
        } else if (viewType == CROSS_PROMO_WORD_JOURNEY_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_word_journey_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(v);
        } else if (viewType == CROSS_PROMO_JIGSAW_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_jigsaw_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(v);
        } else if (viewType == TITLE_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_coloring_title, parent, false);
            holder = new TitleViewHolder(v);
        } else if (viewType == STORY_ITEM_TYPE_LOCAL) {
            View v = layoutInflater.inflate(R.layout.item_list_story, parent, false);
            // The story holders are marked as being shown from the gallery list every time they
            // are created here.
            holder = new StoryViewHolderLocal(v);
            ((StoryViewHolderLocal) holder).setFromGallery(true);
        } else if (viewType == STORY_ITEM_TYPE_REMOTE) {
            View v = layoutInflater.inflate(R.layout.item_list_story_remote, parent, false);
            holder = new StoryViewHolderRemote(v);
            ((StoryViewHolderRemote) holder).setFromGallery(true);
        } else if (viewType == JIGSAW_LEVEL_ITEM_TYPE){
            View v = layoutInflater.inflate(R.layout.item_jigsaw_coloring, parent, false);
            holder = new JigsawColoringViewHolder(v);
        } else if (viewType == COLORING_EVENT_ITEM_TYPE){
            View v = layoutInflater.inflate(R.layout.item_coloring_event, parent, false);
            holder = new ColoringEventViewHolder(v);
        } else if (viewType == NEXT_COLORING_EVENT_ITEM_TYPE){
            View v = layoutInflater.inflate(R.layout.item_next_coloring_event, parent, false);
            holder = new NextColoringEventViewHolder(v);
        } else if (viewType == CROSS_PROMO_MIA_STORY_ITEM_TYPE) {
            View v = layoutInflater.inflate(R.layout.item_mia_story_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(v);
        } else {
            View v = layoutInflater.inflate(R.layout.item_coloring, parent, false);
            // Also reached by a CrossPromoItem whose getItemType is not one of the listed
            // constants.
            holder = new ColoringViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, not by the element, so each element must have produced the
        // matching view type in getItemViewType, or the cast throws ClassCastException. The
        // cross-promo holder receives the raw object because several cross-promo types share that
        // class.
        if (holder instanceof ColoringViewHolder) {
            ((ColoringViewHolder) holder).bind((Level) items.get(position));
        } else if (holder instanceof PackViewHolder) {
            ((PackViewHolder) holder).bind((Pack) items.get(position));
        } else if (holder instanceof CrossPromoViewHolder) {
            ((CrossPromoViewHolder)holder).bind(items.get(position));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder)holder).bind((String) items.get(position));
        } else if (holder instanceof StoryViewHolderLocal) {
            ((StoryViewHolderLocal)holder).bind((StoryLocal) items.get(position));
        } else if (holder instanceof StoryViewHolderRemote) {
            ((StoryViewHolderRemote)holder).bind((StoryRemote) items.get(position));
        } else if (holder instanceof JigsawColoringViewHolder){
            ((JigsawColoringViewHolder)holder).bind((JigsawLevel) items.get(position));
        } else if (holder instanceof ColoringEventViewHolder) {
            ((ColoringEventViewHolder)holder).bind((ColoringEvent) items.get(position));
        } else if (holder instanceof NextColoringEventViewHolder) {
            ((NextColoringEventViewHolder)holder).bind((NextColoringEvent) items.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The superclass is called first here and last in onViewDetachedFromWindow, so the
        // per-holder work is set up inside the attached period and torn down before it ends.
        super.onViewAttachedToWindow(holder);
        // Timers and registrations run only while the row is on screen: the next-event timer
        // resumes here and pauses on detach, and the jigsaw holder's register call is matched by
        // unregister on detach.
        if (holder instanceof NextColoringEventViewHolder) {
            ((NextColoringEventViewHolder)holder).resumeTimer();
        } else if (holder instanceof JigsawColoringViewHolder){
            ((JigsawColoringViewHolder)holder).register();
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof NextColoringEventViewHolder) {
            ((NextColoringEventViewHolder)holder).pauseTimer();
        } else if (holder instanceof ColoringEventViewHolder) {
            ((ColoringEventViewHolder)holder).pauseTimer();
        } else if (holder instanceof JigsawColoringViewHolder){
            ((JigsawColoringViewHolder)holder).unregister();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and anything not matched (in practice a Level) becomes
        // LEVEL_ITEM_TYPE; for example the list ["Animals", pack, level] gives types 3, 1 and 0.
        Object item = items.get(position);
        if (item instanceof Pack) {
            return PACK_ITEM_TYPE;
        } else if (item instanceof String) {
            return TITLE_ITEM_TYPE;
        } else if (item instanceof CrossPromoItem) {
            return ((CrossPromoItem) item).getItemType();
        } else if (item instanceof StoryLocal){
            return STORY_ITEM_TYPE_LOCAL;
        } else if (item instanceof StoryRemote){
            return STORY_ITEM_TYPE_REMOTE;
        } else if (item instanceof JigsawLevel) {
            return JIGSAW_LEVEL_ITEM_TYPE;
        } else if (item instanceof ColoringEvent) {
            return COLORING_EVENT_ITEM_TYPE;
        } else if (item instanceof NextColoringEvent) {
            return NEXT_COLORING_EVENT_ITEM_TYPE;
        }

        return LEVEL_ITEM_TYPE;
    }

    /**
     * Finds packs by equals instead of identity, so a Pack object that is equal to the listed one
     * also works. Each match is flagged unlocked and its row is rebound at the index that indexOf
     * reports, which is the first element equal to it.
     */
    public void onPackUnlocked(Pack pack) {
        for (Object item : items) {
            if (item instanceof Pack && item.equals(pack)) {
                ((Pack)item).setUnlocked(true);
                notifyItemChanged(items.indexOf(item));
            }
        }
    }


}
