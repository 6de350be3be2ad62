/*
 * Shows the available stories in a grid RecyclerView. The constructor builds the adapter from the
 * stories AmazonApi already holds. If there are none yet, it requests a download and leaves the
 * adapter null. The adapter is kept across attach and detach: detaching unregisters from EventBus
 * and clears the RecyclerView's adapter, and attaching re-registers, restores it and refreshes. A
 * story-unlocked event refreshes the list and can open the gallery scrolled to that story.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapters.StoryAdapter2;

import app.ui.binding.ViewShopStoriesBinding;

import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;

public class StoryListView extends FrameLayout {

    private StoryAdapter2 adapter;
    private final ViewShopStoriesBinding binding;

    public StoryListView(Context context) {
        super(context);
        binding = ViewShopStoriesBinding.inflate(LayoutInflater.from(context), this, true);
        // On tablets the list width is fixed to the music_item_width dimension. The cast requires
        // the RecyclerView's parent in the layout to be a ConstraintLayout.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.shopRecyclerView.getLayoutParams();

            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            binding.shopRecyclerView.setLayoutParams(layoutParams);
        }

        List<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
        if (stories == null) {
            // Stories are not loaded yet; request them and leave the list without an adapter
            AmazonApi.getInstance().downloadStoriesJson();
            return;
        }
        List<BaseStory> storyToList = new ArrayList<>();

        // Null entries and unavailable stories are dropped. For example, 5 stories with one null
        // and one unavailable leave 3 in the grid.
        for (BaseStory baseStory : stories) {
            if (baseStory != null && baseStory.isAvailable()) {
                storyToList.add(baseStory);
            }
        }

        adapter = new StoryAdapter2(storyToList);
        binding.shopRecyclerView.setHasFixedSize(true);
        // The column count comes from the shop_stories_span_count resource, so it can differ per
        // device configuration.
        binding.shopRecyclerView.setLayoutManager(new GridLayoutManager(binding.shopRecyclerView.getContext(), App.getInstance().getResources().getInteger(R.integer.shop_stories_span_count), RecyclerView.VERTICAL, false));
        binding.shopRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered on detach, so the view holds one EventBus registration
        // only while attached.
        EventBus.getDefault().register(this);

        if (adapter != null) {
            // Detaching set the adapter to null, so it is put back before refreshing.
            if (binding.shopRecyclerView.getAdapter() == null) {
                binding.shopRecyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Clearing the adapter lets the RecyclerView release its item views. It is set back on a
        // later reattach.
        binding.shopRecyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onStoryUnlockedEvent(StoryUnlockedEvent event) {
        // With no adapter, because stories were not loaded at construction, the event is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (event.shouldOpenStory()) {
                EventBus.getDefault().post(new GalleryOpenEvent("stories"));
                // Posted sticky so a subscriber that registers after the gallery opens still
                // receives the story to scroll to.
                EventBus.getDefault().postSticky(new ScrollToStoryEvent(event.getStoryId()));
            }
        }
    }
}
