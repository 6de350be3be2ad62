/*
 * Shows available stories in a vertical grid and reacts to unlocks. If no stories are loaded at
 * construction, it starts a download and leaves adapter null; the attach and event handlers then
 * skip their work. Otherwise the adapter is reused across detach and attach. Each attach refreshes
 * it, because unlock events are not received while the view is unregistered.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;

import com.jalsario.premium.coloring.book.ui.adapter.StoriesShopAdapter;

import java.util.ArrayList;
import java.util.List;

import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;

public class ShopStoriesView extends FrameLayout {

    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;
    private StoriesShopAdapter adapter;

    public ShopStoriesView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_shop_stories, this);

        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            recyclerView.setLayoutParams(layoutParams);
        }

        // Null means the stories have not been fetched; a download is started instead of building
        // the list.
        List<BaseStory> allStories = AmazonApi.getInstance().getStoriesInfo();
        if (allStories == null) {
            AmazonApi.getInstance().downloadStoriesJson();
        } else {
            List<BaseStory> stories = new ArrayList<>();
            for (BaseStory story : allStories) {
                // Only non-null stories whose isAvailable is true are shown.
                if (story != null && story.isAvailable()) {
                    stories.add(story);
                }
            }
            adapter = new StoriesShopAdapter(stories);

            recyclerView.setHasFixedSize(true);
            // The layout manager is set only on this branch, so with no stories none is set.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), App.getInstance().getResources().getInteger(R.integer.shop_stories_span_count), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            // Restores the adapter that detach cleared.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onStoryUnlockedEvent(StoryUnlockedEvent event) {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Opens the stories gallery and posts the scroll request as sticky, so a subscriber
            // that registers after the gallery opens still receives the story id.
            if (event.shouldOpenStory()) {
                EventBus.getDefault().post(new GalleryOpenEvent("stories"));
                EventBus.getDefault().postSticky(new ScrollToStoryEvent(event.getStoryId()));
            }
        }
    }
}
