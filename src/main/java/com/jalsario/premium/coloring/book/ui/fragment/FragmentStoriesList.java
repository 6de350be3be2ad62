/*
 * Lists stories in a grid and reacts to story events from the default EventBus. Opening a story
 * either launches GameActivity, for a first start of a story that has slides, or shows a
 * WinStoryDialog. Scroll, slide-list, mission-unlock, dialog-change and update events adjust the
 * dialog, the scroll position or the list. Registration follows onAttach and onDetach, so events
 * can arrive before onCreateView has built the adapter. A story taken from a dialog-change event
 * waits in pendingStory until the next onStart.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;
import com.jalsario.premium.coloring.book.ui.adapter.StoriesListAdapter;
import app.dialogs.WinStoryDialog;

import app.analytics.Analytics;
import app.levels.StoryManager;
import app.analytics.MusicPlayer;
import app.analytics.AppPreferences;

import java.util.ArrayList;

import events.LevelFinishedEvent;
import events.MissionUnlockedEvent;
import events.ShowSlideListEvent;
import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import com.jalsario.premium.coloring.book.event.ShowStoryDialogChangeEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;
import com.jalsario.premium.coloring.book.event.StoryUpdatedEvent;

public class FragmentStoriesList extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.downloadButton)
    View downloadButton;
    @BindView(R.id.clearButton)
    View clearButton;

    private ArrayList<BaseStory> stories;
    private StoriesListAdapter adapter;
    /**
     * Counts update events; the first one received is ignored and later ones reload the list.
     */
    private int storyUpdateCount;
    private WinStoryDialog storyDialog;
    /**
     * The story waiting to be shown at the next onStart; it is cleared once its dialog is shown.
     */
    private BaseStory pendingStory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stories_list, container, false);

        ButterKnife.bind(this, view);

        stories = new ArrayList<>(AmazonApi.getInstance().getStoriesInfo());
        if (AppPreferences.isPremium()) {
            // Premium users get a null entry at position 0, which the span lookup gives smallSpan
            // columns.
            stories.add(0, null);
        }
        storyUpdateCount = 0;

        int spanCount = getResources().getInteger(R.integer.stories_span_count);
        int smallSpan = getResources().getInteger(R.integer.story_span_count);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries and full-width stories span smallSpan columns, and every other
                // story takes one. With spanCount 3 and smallSpan 3, a full-width story fills a
                // row while ordinary ones sit three to a row.
                if (stories.get(position) == null) {
                    return smallSpan;
                }
                return stories.get(position) == null || !stories.get(position).isFullWidth() ? 1 : smallSpan;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoriesListAdapter(stories);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        // This undoes the registration made in onAttach.
        EventBus.getDefault().unregister(this);

        if (storyDialog != null && storyDialog.isShowing()) {
            // release runs before dismiss, and only while the dialog is still showing.
            storyDialog.release();
            storyDialog.dismiss();
        }

        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingStory != null) {
            showStory(pendingStory);
        }
    }

    private void showStory(BaseStory story) {
        // Does nothing while a dialog is visible, so repeated requests open at most one dialog.
        if (storyDialog != null && storyDialog.isShowing()) {
            return;
        }
        // An unstarted story with slides is marked started, logged, and played from slide 0 by
        // passing it through WinStoryDialog's static fields to GameActivity. Because it is now
        // marked started, a later request opens the dialog instead.
        if (!StoryManager.getInstance().isStoryStarted(story.getId()) && story.getSlides() != null && !story.getSlides().isEmpty()) {
            StoryManager.getInstance().setStoryStarted(story.getId(), true);
            Analytics.logStoryEvent(story.getId(), "started");
            Analytics.logEvent(Analytics.AnalyticsEvent.StoryStarted);
            Analytics.logEvent(Analytics.AnalyticsEvent.SlideStarted);

            WinStoryDialog.story = story;
            WinStoryDialog.slideIndex = 0;
            startActivity(GameActivity.createIntent(getContext()));
            return;
        }
        // Without an activity nothing is shown, and pendingStory is kept for a later onStart.
        if (getActivity() != null) {
            storyDialog =
                    new WinStoryDialog(getActivity(), story, null, null);
            storyDialog.show();
            pendingStory = null;
        }
    }

    @Subscribe(sticky = true)
    public void onScrollToStoryEvent(ScrollToStoryEvent event) {
        // Removing the sticky event stops it from being delivered again on a later registration.
        // If the adapter is not built yet, the scroll is retried once through a Handler post and
        // dropped if the adapter is still missing.
        EventBus.getDefault().removeStickyEvent(event);
        if (adapter != null) {
            int position = adapter.indexOfStory(event.getStoryId());
            recyclerView.scrollToPosition(position);
        } else {
            Runnable runnable = () -> scrollToStory(event);
            new Handler().post(runnable);
        }
    }

    @Subscribe(sticky = true)
    public void onShowSlideListEvent(ShowSlideListEvent event) {
        if (getActivity() != null) {
            storyDialog = new WinStoryDialog(getActivity(), event.getStory(), event.getSlide().getTitle(),
                    event.getSource());
            storyDialog.show();

            // The slide is re-posted as a sticky LevelFinishedEvent, so subscribers that register
            // later still get it.
            EventBus.getDefault().postSticky(new LevelFinishedEvent(event.getSlide()));
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onStoryUpdatedEvent(StoryUpdatedEvent event) {
        if (storyUpdateCount == 0) {
            storyUpdateCount++;
            return;
        }
        if (storyUpdateCount == 1) {
            storyUpdateCount++;
        }
        ArrayList<BaseStory> updateStories = AmazonApi.getInstance().getStoriesInfo();
        // A null result keeps the current list.
        if (updateStories != null) {
            stories = updateStories;
        }
        adapter.setStories(stories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onStartStoryEvent(StartStoryEvent event) {
        showStory(event.getStory());
        // Music stops only for the story whose id is "story6".
        if (event.getStory().getId().equals("story6")) {
            MusicPlayer.stop();
        }
    }

    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event) {
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
            storyDialog = null;
        }
    }

    @Subscribe
    public void onShowStoryDialogChangeEvent(ShowStoryDialogChangeEvent event) {
        // The story is stored before the dismiss, so onStart can show it later.
        pendingStory = event.getStory();
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
        }
    }

    private void scrollToStory(ScrollToStoryEvent event) {
        if (adapter != null) {
            int position = adapter.indexOfStory(event.getStoryId());
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item on resume so changes made while the fragment was paused are shown.
        adapter.notifyDataSetChanged();
    }

}
