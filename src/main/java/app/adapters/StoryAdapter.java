/*
 * Shows a story list where null entries act as placeholders: a null at position 0 becomes a
 * cross-promo card and any other null becomes a "coming soon" card. Non-null stories render as
 * local or remote rows depending on their class. getItemViewType picks an integer view type,
 * onCreateViewHolder builds the holder for it and onBindViewHolder casts by it, so the three must
 * stay in step.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.ui.binding.ItemListStoryBinding;
import app.ui.binding.ItemListStoryComingSoonBinding;
import app.ui.binding.StoryRemoteItemBinding;
import app.ui.binding.StorySecretsPromoItemBinding;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderLocal;
import app.ui.holder.StoryHolder;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BaseStory> stories;

    public StoryAdapter(ArrayList<BaseStory> stories) {
        // A null list is replaced by an empty one, so counting works from the start.
        this.stories = stories != null ? stories : new ArrayList<>();
    }

    /**
     * Returns the index of the first story whose id equals the argument, skipping nulls. An
     * unknown id gives 0, the same as the first row. Example: for [null, A, B] and id "B" the
     * result is 2.
     */
    public int indexOfStory(String story) {
        for (BaseStory s : stories) {
            if (s != null && s.getId().equals(story)) {
                return stories.indexOf(s);
            }
        }

        return 0;
    }

    /**
     * Swaps the backing list by reference, without calling any notify method.
     */
    public void setStories(ArrayList<BaseStory> stories) {
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are placeholders: the cross promo at the top, "coming soon" elsewhere
        if (stories.get(position) == null) {
            if (position == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (stories.get(position) instanceof StoryRemote) {
            // Remote stories get type 3, and every other non-null story gets type 1.
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types 2 and 4 bind nothing, since their content is fixed at creation. Type 1 rows are
        // cast to StoryLocal.
        if (holder.getItemViewType() == 1)
            ((StoryViewHolderLocal) holder).bind((StoryLocal) stories.get(position));
        else if (holder.getItemViewType() == 3)
            ((StoryHolder) holder).bind((StoryRemote) stories.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            StoryViewHolderLocal holder = new StoryViewHolderLocal(ItemListStoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
            // Local story holders are marked unlocked as soon as they are created.
            holder.setUnlocked(true);
            return holder;
        } else if (viewType == 3) {
            return new StoryHolder(StoryRemoteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == 2) {
            return new CrossPromoViewHolder(StorySecretsPromoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new EmptyViewHolder(ItemListStoryComingSoonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        }
    }

    public static class CrossPromoViewHolder extends RecyclerView.ViewHolder {

        public CrossPromoViewHolder(StorySecretsPromoItemBinding binding) {
            super(binding.getRoot());
            // The click listener is set once when the holder is built, since the card carries no
            // per-position data.
            binding.goBtn.setOnClickListener(this::openMiaStoriesStore);
        }

        /**
         * Tries the store app first, then the web store page. If neither has a handler the click
         * is silently dropped, and the analytics event is logged either way.
         */
        private void openMiaStoriesStore(final View v) {
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.miastories&referrer=utm_source%ColorBOok")));
            } catch (android.content.ActivityNotFoundException anfe) {
                try {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.miastories&referrer=utm_source%ColorBOok")));
                } catch (android.content.ActivityNotFoundException ignored) {

                }
            }
            Analytics.logEvent(Analytics.AnalyticsEvent.CrossPromoSecretsClick);
        }
    }

    /**
     * Holds the "coming soon" row, which needs no binding.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
