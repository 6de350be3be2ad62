/*
 * Shows the levels of one coloring event in a grid, titled with the event's localized name, and
 * ties the event's music to the fragment's lifetime. newInstance stores only the event id, and
 * onCreate looks the event up in AmazonApi's event list. onCreateView binds the views, sets the
 * adapter, and starts the event's music or its file download. onDestroy stops the music and
 * schedules a delayed cleanup job. If no event matches the id, the grid stays empty and tapping
 * the title does nothing.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.ui.dialog.DialogEventInfo;
import com.jalsario.premium.coloring.book.worker.ClearEventMusicWorker;

import app.adapters.ContentAdapter;

import app.analytics.BadgeImageLoader;
import app.analytics.MusicPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventFragment extends Fragment {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.title)
  TextView title;

  /**
   * Resolved by id in onCreate; it is null when the argument is missing or no listed event has
   * that id.
   */
  private ColoringEvent event;

  public EventFragment() {
  }

  public static EventFragment newInstance(ColoringEvent event) {

    EventFragment fragment = new EventFragment();

    Bundle args = new Bundle();
    // Only the id is stored, so onCreate must find the event again in AmazonApi's list.
    args.putString("event_id", event.getId());
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Rebinds every tile on each resume; the adapter is absent when no event was found.
    if (recyclerView.getAdapter() != null) {
      recyclerView.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      String eventId = getArguments().getString("event_id");

      List<ColoringEvent> eventList = AmazonApi.getInstance().getEvents(true);
      if (eventList != null) {
        for (ColoringEvent event : eventList) {
          if (event.getId().equals(eventId)) {
            this.event = event;
            // After this step the levels are never null, so ContentAdapter receives at least an
            // empty list.
            if (this.event.getLevels() == null) {
              this.event.setLevels(new ArrayList<>());
            }
            break;
          }
        }
      }
    }
  }

  @OnClick
  void onBackClick() {
    Activity activity = getActivity();
    if (isAdded() && activity != null) {
      activity.onBackPressed();
    }
  }

  @OnClick(R.id.title)
  void onTitleClick() {
    // Does nothing when no event was resolved in onCreate.
    if (this.event != null) {
      DialogEventInfo dialogEventInfo = new DialogEventInfo(getContext(), this.event);
      dialogEventInfo.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_event, container, false);
    ButterKnife.bind(this, v);

    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));

    if (event != null) {
      // No pack listener is passed, so this grid has no pack callbacks.
      ContentAdapter adapter = new ContentAdapter(this.event.getLevels(), null);
      recyclerView.setAdapter(adapter);
      title.setText(BadgeImageLoader.getInstance().getLocalizedName(event));

      // The player is pointed at this event first, and the event's files are downloaded only when
      // its music is not yet loaded.
      MusicPlayer.setEvent(event);
      if (!MusicPlayer.isMusicLoaded(event)) {
        AmazonApi.getInstance().downloadEventFiles(event);
      }
    }

    return v;
  }

  @Override
  public void onDestroy() {
    MusicPlayer.setEvent(null);
    if (event != null) {
      // The event's id and audio value go to the worker as its input data.
      Data inputData = new Data.Builder()
          .putString("event_id_key", event.getId())
          .putString("event_audio_key", event.getAudio())
          .build();

      // Runs two days after the fragment is destroyed; the tag includes the event id, so each
      // event has its own pending job.
      OneTimeWorkRequest clearEventMusicWork =
          new OneTimeWorkRequest.Builder(ClearEventMusicWorker.class)
              .addTag("event_music_" + event.getId())
              .setInitialDelay(2L, TimeUnit.DAYS)
              .setInputData(inputData)
              .build();

      // Pending jobs for this event are cancelled before enqueuing, so leaving the event again
      // restarts the two-day delay instead of leaving two jobs queued.
      WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("event_music_" + event.getId());
      WorkManager.getInstance(App.getInstance()).enqueue(clearEventMusicWork);
    }

    // Playback stops and rewinds to 0 whether or not an event was found.
    MusicPlayer.stop();
    MusicPlayer.setPosition(0);

    super.onDestroy();
  }
}
