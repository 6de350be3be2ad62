/*
 * Shows a list of stories, choosing a local or a remote layout and holder for each.
 * getItemViewType classifies each story, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts both the holder and the story to the types for that view type.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopStoryViewHolderLocal;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.ShopStoryViewHolderRemote;

import java.util.List;

public class StoriesShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two distinct constants whose only role is to route between the two holder kinds.
     */
    private final static int VIEW_TYPE_STORY_REMOTE = 0;
    private final static int VIEW_TYPE_STORY_LOCAL = 1;

    private final List<BaseStory> stories;

    public StoriesShopAdapter(List<BaseStory> stories) {
        this.stories = stories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_STORY_LOCAL) {
            View view = inflater.inflate(R.layout.story_shop_item_local, parent, false);
            return new ShopStoryViewHolderLocal(view);
        } else {
            View view = inflater.inflate(R.layout.story_shop_item_remote, parent, false);
            return new ShopStoryViewHolderRemote(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the cast, so it always matches the holder
        // onCreateViewHolder built for that type.
        if (holder.getItemViewType() == VIEW_TYPE_STORY_LOCAL) {
            ((ShopStoryViewHolderLocal) holder).bind((StoryLocal) stories.get(position));
        } else if (holder.getItemViewType() == VIEW_TYPE_STORY_REMOTE) {
            ((ShopStoryViewHolderRemote) holder).bind((StoryRemote) stories.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any story that is not a StoryRemote counts as local and is later cast to StoryLocal when
        // bound.
        if (stories.get(position) instanceof StoryRemote) {
            return VIEW_TYPE_STORY_REMOTE;
        } else {
            return VIEW_TYPE_STORY_LOCAL;
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
