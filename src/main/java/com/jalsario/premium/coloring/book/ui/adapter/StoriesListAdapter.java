/*
 * Lists stories as a mix of rows: local stories, remote stories, and null placeholders. A
 * placeholder at position 0 becomes a promo row, and one anywhere else a coming-soon row.
 * getItemViewType maps each entry to a type code, onCreateViewHolder inflates the layout for that
 * code, and onBindViewHolder fills in data only for the two story types. The promo row sends a tap
 * to a store page and logs an analytics event.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderLocal;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.StoryViewHolderRemote;

import app.analytics.Analytics;

import java.util.ArrayList;

public class StoriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BaseStory> stories;

    public StoriesListAdapter(@Nullable ArrayList<BaseStory> stories) {
        // A null argument becomes an empty list, so counting and lookups never meet a null list.
        this.stories =  stories == null ? new ArrayList<>() : stories;
    }

    /**
     * Skips null placeholders. A missing id returns 0 rather than -1, which is the same as the
     * first position.
     */
    public int indexOfStory(String storyId) {
        for (BaseStory story : stories) {
            if (story == null) {
                continue;
            }

            if (story.getId().equals(storyId)) {
                return stories.indexOf(story);
            }
        }
        return 0;
    }

    /**
     * Replaces the list without a null check and without notifying, so the caller must refresh the
     * view.
     */
    public void setStories(ArrayList<BaseStory> stories) {
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    // null entries are placeholders: the promo at the top, "coming soon" elsewhere
    @Override
    public int getItemViewType(int position) {
        // Type codes: 1 local, 2 promo, 3 remote, 4 coming soon. Any non-null entry that is not a
        // StoryRemote counts as local. Example: [null, local, null] gives 2, 1, 4.
        // onCreateViewHolder and onBindViewHolder use the same codes.
        if (stories.get(position) == null) {
            if (position == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (stories.get(position) instanceof StoryRemote) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only types 1 and 3 carry data. The casts depend on getItemViewType having matched the
        // entry's class.
        if (holder.getItemViewType() == 1) {
            ((StoryViewHolderLocal) holder).bind((StoryLocal) stories.get(position));
        } else if (holder.getItemViewType() == 3) {
            ((StoryViewHolderRemote) holder).bind((StoryRemote) stories.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_list_story, parent, false);
            return new StoryViewHolderLocal(view);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.item_list_story_remote, parent, false);
            return new StoryViewHolderRemote(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_list_story_secrets_promo, parent, false);
            return new StoriesPromoViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_list_story_coming_soon, parent, false);
            return new ComingSoonViewHolder(view);
        }
    }

    /**
     * ButterKnife.bind connects the go button through the generated binding class.
     */
    public static class StoriesPromoViewHolder extends RecyclerView.ViewHolder {
        public StoriesPromoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        void onGoClick(View view) {
            // Tries the store's app URI first and falls back to the web URI when no activity can
            // open it. If both fail, the error is ignored, and the click is logged either way.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.taleapp&referrer=utm_source%ColorBOok")));
            } catch (android.content.ActivityNotFoundException anfe) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.taleapp&referrer=utm_source%ColorBOok")));
                } catch (ActivityNotFoundException e) {
                }
            }
            Analytics.logEvent(Analytics.AnalyticsEvent.CrossPromoSecretsClick);
        }
    }

    /**
     * A static row with no data to bind.
     */
    public static class ComingSoonViewHolder extends RecyclerView.ViewHolder {
        public ComingSoonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
