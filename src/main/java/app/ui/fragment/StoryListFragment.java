/*
 * Shows the stories in a grid inflated lazily from a ViewStub on the first resume, and opens
 * stories in response to EventBus events. The fragment is registered on the default bus from
 * attach to detach, so events can arrive while no view exists; handlers that touch the grid check
 * listBinding first. Opening a story either starts it or shows a WinStoryDialog for it. Starting
 * marks it started, logs analytics, sets WinStoryDialog's static story and slide index and
 * launches GameActivity. A story requested by a dialog change event is held in pendingStory and
 * opened on the next onStart.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.ui.activity.GameActivity;

import app.adapters.StoryAdapter;
import app.analytics.Analytics;
import app.analytics.MusicPlayer;
import app.analytics.PremiumManager;
import app.dialogs.WinStoryDialog;
import app.levels.StoryManager;
import app.ui.binding.RecyclerDialogBinding;
import app.ui.binding.StoriesListBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.MissionUnlockedEvent;
import events.ShowSlideListEvent;
import events.LevelFinishedEvent;
import com.jalsario.premium.coloring.book.event.ShowStoryDialogChangeEvent;
import com.jalsario.premium.coloring.book.event.ScrollToStoryEvent;
import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import com.jalsario.premium.coloring.book.event.StoryUpdatedEvent;

public class StoryListFragment extends Fragment {

    /**
     * Outer layout with the loading indicator and the ViewStub.
     */
    private StoriesListBinding rootBinding;
    /**
     * Binding of the stub's inflated content; null until the stub inflates and again after the
     * view is destroyed.
     */
    private RecyclerDialogBinding listBinding;
    
    private WinStoryDialog storyDialog;
    /**
     * Grid data; may start with a null entry that stands for the header cell.
     */
    private ArrayList<BaseStory> stories;

    /**
     * Story to open on the next onStart; cleared once it is shown in a dialog.
     */
    private BaseStory pendingStory;
    /**
     * Counts StoryUpdatedEvents since the grid was built; only the first is treated differently.
     */
    private int updateCount;

    private StoryAdapter adapter;

    /**
     * Retry posted by onScrollToStoryEvent when the adapter did not exist yet; does nothing if the
     * list still isn't ready.
     */
    private void scrollToStoryWhenReady(ScrollToStoryEvent event) {
        if (listBinding == null || adapter == null) {
            return;
        }

        int position = adapter.indexOfStory(event.getStoryId());
        listBinding.recyclerView.scrollToPosition(position);
    }

    /**
     * Runs once when the stub is replaced by its layout: hides the loading view, binds the new
     * views, then builds the grid.
     */
    private void onStubInflated(ViewStub viewStub, View view) {
        rootBinding.loading.setVisibility(View.GONE);
        listBinding = RecyclerDialogBinding.bind(view);

        setupStoryGrid();
    }

    private void setupStoryGrid() {
        stories = new ArrayList<>(AmazonApi.getInstance().getStoriesInfo());
        // A null entry at the top stands for the header cell.
        if (PremiumManager.getInstance().isSecretsPromoEnabled()) {
            stories.add(0, null);
        }
        updateCount = 0;
        final int columnCount = getResources().getInteger(R.integer.stories_span_count);
        // Two resources: the grid's column count and the span taken by the header and full-width
        // stories. With 3 columns and a span of 3, those cells fill a row and other stories take a
        // third.
        final int span = getResources().getInteger(R.integer.story_span_count);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (stories.get(position) == null) {
                    return span;
                } else {
                    return stories.get(position) != null && stories.get(position).isFullWidth() ? span : 1;
                }
            }
        });

        adapter = new StoryAdapter(stories);
        listBinding.recyclerView.setLayoutManager(gridLayoutManager);
        listBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing while a dialog is showing. The first open of a story that has slides starts it
     * at slide 0 in GameActivity. A story already started, or one without slides, opens in a
     * dialog instead.
     */
    private void openStory(BaseStory story) {
        if(storyDialog != null && storyDialog.isShowing()) return;
        if (!StoryManager.getInstance().isStoryStarted(story.getId()) && (story.getSlides() != null 
                && !story.getSlides().isEmpty())) {
            StoryManager.getInstance().setStoryStarted(story.getId(), true);
            Analytics.logStoryEvent(story.getId(), "started");
            Analytics.logEvent(Analytics.AnalyticsEvent.StoryStarted);
            Analytics.logEvent(Analytics.AnalyticsEvent.SlideStarted);

            // The story and starting slide are passed through static fields set before the
            // activity starts.
            WinStoryDialog.story = story;
            WinStoryDialog.slideIndex = 0;

            startActivity(GameActivity.createIntent(getContext()));
        } else if (getActivity() != null) {
            storyDialog = new WinStoryDialog(getActivity(), story, null, null);
            storyDialog.show();
            pendingStory = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootBinding == null) {
            return;
        }
        if (listBinding == null) {
            // The first resume inflates the stub, which calls onStubInflated; later resumes only
            // refresh the existing adapter.
            rootBinding.viewStub.inflate();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingStory != null) {
            openStory(pendingStory);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here so the listener is in place before onResume inflates the stub.
        rootBinding.viewStub.setOnInflateListener(this::onStubInflated);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach, so events are received for the whole time the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event) {
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
            storyDialog = null;
        }
    }

    /**
     * Sticky events are delivered on registration even when posted earlier. Without the list the
     * event is left in the sticky store; otherwise it is removed so it is not applied again on a
     * later registration.
     */
    @Subscribe(sticky = true)
    public void onScrollToStoryEvent(ScrollToStoryEvent event) {
        if (listBinding == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);
        if (adapter != null) {
            int position = adapter.indexOfStory(event.getStoryId());
            listBinding.recyclerView.scrollToPosition(position);
        } else {
            // The adapter is missing, so the scroll is retried once via a Handler post.
            new Handler().post(() -> scrollToStoryWhenReady(event));
        }
    }

    @Subscribe(sticky = true)
    public void onShowSlideListEvent(ShowSlideListEvent event) {
        if (getActivity() != null) {
            // Shows the dialog at the event's slide and then posts LevelFinishedEvent for that
            // slide.
            storyDialog = new WinStoryDialog(getActivity(), event.getStory(), event.getSlide().getId(), event.getSource());
            storyDialog.show();

            EventBus.getDefault().post(new LevelFinishedEvent(event.getSlide()));
        }
        // Removed whether or not an activity was present, so the event is handled at most once.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onShowStoryDialogChangeEvent(ShowStoryDialogChangeEvent event) {
        // The saved story is opened in the next onStart, after the current dialog is dismissed
        // here.
        pendingStory = event.getStory();
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
        }
    }

    @Subscribe
    public void onStartStoryEvent(StartStoryEvent event) {
        openStory(event.getStory());
        // This one story id also starts music after it opens.
        if(event.getStory().getId().equals("story6")) {
            MusicPlayer.play();
        }
    }

    @Subscribe
    public void onStoryUpdatedEvent(StoryUpdatedEvent event) {
        if (listBinding == null) {
            return;
        }
        // The first update after the grid is built is skipped.
        if(updateCount == 0){
            updateCount++;
            return;
        } else if(updateCount == 1){
            updateCount++;
        }
        ArrayList<BaseStory> latestStories = AmazonApi.getInstance().getStoriesInfo();
        if (latestStories != null) {
            stories = latestStories;
        }

        if (adapter != null) {
            adapter.setStories(stories);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootBinding = StoriesListBinding.inflate(inflater, container, false);
        return rootBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both bindings are cleared together so event handlers stop touching old views, and a
        // fresh view inflates its stub again on resume.
        rootBinding = null;
        listBinding = null;
    }

    @Override
    public void onDetach() {
        // Unregistering first stops events from arriving while a showing dialog is released and
        // dismissed.
        EventBus.getDefault().unregister(this);
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.release();
            ((Dialog) storyDialog).dismiss();
        }
        super.onDetach();
    }
}
