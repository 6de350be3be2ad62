/*
 * Music settings screen with an on/off switch for background music and a list of music shop tracks
 * that can be previewed or bought. Playback is handed to SoundUtils, and buying opens a
 * BuyMusicDialog. The fragment is registered on the EventBus from attach to detach. It reacts to
 * playback, load, unlock and music-enabled events by updating the adapter, the switch, the open
 * dialog or a toast. Playback is stopped on pause and when the switch is turned off, and
 * SoundUtils.playNextTrack is called on detach.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import events.MusicEnabledEvent;
import events.TrackFailedEvent;
import events.TrackLoadedEvent;
import events.MusicTracksUnlockedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStartedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStoppedEvent;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.ui.adapter.MusicShopAdapter;
import com.jalsario.premium.coloring.book.ui.dialog.BuyMusicDialog;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.SoundUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicFragment extends Fragment {

  @BindView(R.id.musicBanner)
  ImageView banner;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.musicSwitch)
  SwitchCompat musicSwitch;

  private MusicShopAdapter adapter;
  private BuyMusicDialog dialogBuyMusic;

  public static Fragment newInstance() {
    return new MusicFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_music, container, false);
    ButterKnife.bind(this, view);

    Picasso.get().load(R.drawable.music_big_banner).into(banner);

    // The initial state is set before the listener is attached, so restoring it does not trigger
    // the listener or write the preference again.
    musicSwitch.setChecked(AppPreferences.isMusicEnabled());
    musicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AppPreferences.setMusicEnabled(isChecked);
      // Switching off stops both the background music and any preview the adapter marks as
      // playing.
      if (!isChecked) {
        SoundUtils.stopBackgroundMusic();
        if (adapter != null) {
          adapter.stopAllTracks();
        }
      } else if (adapter != null &&
        AppPreferences.filterPlayableTracks(SoundUtils.getAllTrackIds()).isEmpty()) {
        // Music was switched on, but filtering all track ids through the preferences leaves
        // nothing playable. The adapter then checks position 0, the first row, which is the item
        // built with id 0 in getSongs.
        adapter.checkTrack(0);
      }
    });

    // The switch listener checks for a null adapter because it is attached before this call
    // creates the adapter.
    initRecyclerView();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A buy dialog left open across a pause keeps background music silent when the screen resumes.
    if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
      SoundUtils.stopBackgroundMusic();
    }
  }

  @Override
  public void onPause() {
    // Nothing is stopped until the view has been created, because the adapter is created together
    // with the view.
    if (adapter != null) {
      adapter.stopAllTracks();
      SoundUtils.stopBackgroundMusic();

      // An open buy dialog has its own playback, which the adapter does not cover, so it is
      // stopped separately.
      if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
        dialogBuyMusic.stopPlaybackIfPlaying();
      }
    }
    super.onPause();
  }

  private void initRecyclerView() {
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // Buy opens a new dialog; play and stop go straight to SoundUtils. The playing marker in the
    // list is updated later, through the started and stopped events.
    adapter = new MusicShopAdapter(getSongs(), new MusicShopAdapter.MusicShopListener() {

      @Override
      public void onBuyTrackClick(MusicShopItem track) {
        // The field is replaced on each buy click, so the lifecycle checks only ever see the most
        // recent dialog.
        dialogBuyMusic = new BuyMusicDialog(getContext(), track);
        dialogBuyMusic.show();
      }

      @Override
      public void onPlayTrackClick(MusicShopItem track) {
        SoundUtils.playTrack(track);
      }

      @Override
      public void onStopTrackClick(MusicShopItem track) {
        SoundUtils.stopTrack();
      }
    });

    // Declines every animation: each animate method returns false, meaning nothing is pending. As
    // a result, full refreshes and playing-state changes redraw rows at once, without cross-fades.
    recyclerView.setItemAnimator(new SimpleItemAnimator() {
      @Override
      public boolean animateRemove(RecyclerView.ViewHolder holder) {
        return false;
      }

      @Override
      public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return false;
      }

      @Override
      public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
      }

      @Override
      public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
      }

      // No animation is ever scheduled, so there is nothing to run or end here.
      @Override
      public void runPendingAnimations() {
      }

      @Override
      public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
      }

      @Override
      public void endAnimations() {
      }

      @Override
      public boolean isRunning() {
        return false;
      }
    });

    recyclerView.setAdapter(adapter);
  }

  /**
   * Builds the fixed catalogue in display order, which does not follow the first constructor
   * argument: the first three rows carry 0, 9 and 14. Rows with a musicN third argument are
   * interleaved with rows whose third argument is empty and whose fourth is 0, 1000 or 3000.
   */
  private List<MusicShopItem> getSongs() {
    List<MusicShopItem> list = new ArrayList<>();
    list.add(new MusicShopItem(0, getString(R.string.track_1_title), "", 0));
    list.add(new MusicShopItem(9, getString(R.string.track_10_title), "", 1000));
    list.add(new MusicShopItem(14, getString(R.string.track_15_title), "", 0));
    list.add(new MusicShopItem(1, getString(R.string.track_2_title), "music1", 0));
    list.add(new MusicShopItem(2, getString(R.string.track_3_title), "music2", 0));
    list.add(new MusicShopItem(10, getString(R.string.track_11_title), "", 3000));
    list.add(new MusicShopItem(3, getString(R.string.track_4_title), "music3", 0));
    list.add(new MusicShopItem(11, getString(R.string.track_12_title), "", 0));
    list.add(new MusicShopItem(4, getString(R.string.track_5_title), "music4", 0));
    list.add(new MusicShopItem(13, getString(R.string.track_14_title), "", 3000));
    list.add(new MusicShopItem(5, getString(R.string.track_6_title), "music5", 0));
    list.add(new MusicShopItem(6, getString(R.string.track_7_title), "music6", 0));
    list.add(new MusicShopItem(12, getString(R.string.track_13_title), "", 0));
    list.add(new MusicShopItem(7, getString(R.string.track_8_title), "music7", 0));
    list.add(new MusicShopItem(8, getString(R.string.track_9_title), "music8", 0));

    return list;
  }

  @Subscribe
  public void onTrackStartPlayEvent(TrackPlayStartedEvent event) {
    // Registration happens in onAttach, before onCreateView creates the adapter, so events can
    // arrive while it is still null.
    if (adapter != null) {
      adapter.setTrackPlaying(event.getTrack());
    }
  }

  @Subscribe
  public void onTrackStopPlayEvent(TrackPlayStoppedEvent event) {
    if (adapter != null) {
      // Null clears the playing marker on every row.
      adapter.setTrackPlaying(null);
    }
  }

  @Subscribe
  public void onMusicEnabledEvent(MusicEnabledEvent event) {
    // The switch shows whether any track is playable, not the stored flag. setChecked runs the
    // switch listener only if the state actually changes, and that listener then writes the
    // preference.
    musicSwitch.setChecked(!AppPreferences.filterPlayableTracks(SoundUtils.getAllTrackIds()).isEmpty());
  }

  @Subscribe
  public void onMusicTracksUnlockedChanged(MusicTracksUnlockedEvent event) {
    if (adapter != null) {
      // A full refresh makes every row re-read its locked state. A buy dialog that is still open
      // is closed because the unlock has already happened.
      adapter.notifyDataSetChanged();
    }

    if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
      dialogBuyMusic.dismiss();
    }
  }

  @Subscribe
  public void onTrackLoadedEvent(TrackLoadedEvent event) {
    if (adapter != null) {
      adapter.onTrackLoaded(event.getTrack());
    }

    // The toast is built on the application context. getString still needs the fragment to be
    // attached, which holds while it is registered.
    Toast.makeText(App.getInstance(), getString(R.string.music_loaded, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
  }

  @Subscribe
  public void onTrackFailedToLoad(TrackFailedEvent event) {
    if (adapter != null) {
      adapter.onFailedToLoad(event.getTrack());
    }

    Toast.makeText(App.getInstance(), getString(R.string.music_failed_to_load, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.backButton)
  void onBackClick() {
    getFragmentManager().popBackStack();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Paired with unregister in onDetach, so events are received for the whole attached period,
    // including before the views are bound.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDetach() {
    // Unregistering first stops events from arriving while the rest of the teardown runs.
    EventBus.getDefault().unregister(this);

    // Playback is handed back to SoundUtils with -1 as the screen leaves; previews were already
    // stopped in onPause.
    SoundUtils.playNextTrack(-1);

    // Closes a dialog that is still showing so it does not outlive the fragment.
    if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
      dialogBuyMusic.dismiss();
    }

    super.onDetach();
  }

}
