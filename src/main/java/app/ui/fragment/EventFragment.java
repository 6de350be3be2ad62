/*
 * Shows the levels of one coloring event in a grid and ties the event's background music to the
 * time the page is open. Only the event id goes into the arguments; onCreate looks the event up
 * again among the loaded events, and the other callbacks use that copy. Opening the view points
 * the music player at the event and downloads its files when the music is missing, and detaching
 * stops the music and schedules its files to be deleted after two days.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.worker.ClearEventMusicWorker;

import app.adapters.ContentAdapter;
import app.ui.binding.FragmentEventBinding;
import app.dialogs.ColoringEventDialog;
import app.analytics.BadgeImageLoader;
import app.analytics.MusicPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventFragment extends Fragment {
    /**
     * Null when the id was not found, in which case the grid stays empty, there is no title and no
     * music is set.
     */
    private ColoringEvent event;

    private FragmentEventBinding binding;

    private void showEventDialog(View view) {
        if (event != null) {
            ColoringEventDialog dialog = new ColoringEventDialog(getContext(), event);
            dialog.show();
        }
    }

    private void goBack(View view) {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }

    public static EventFragment newInstance(ColoringEvent event) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putString("event_id", event.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws every cell each time the page comes back to the front, so changes made elsewhere
     * show in the grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding == null) {
            return;
        }

        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        if (event != null) {
            // No listener is passed, so this grid uses the adapter without the pack callbacks of
            // the category screen.
            ContentAdapter contentAdapter = new ContentAdapter(event.getLevels(), null);
            binding.recyclerView.setAdapter(contentAdapter);

            binding.title.setText(BadgeImageLoader.getInstance().getLocalizedName(event));

            // The player gets the event first, and the download starts only when its music is not
            // yet loaded.
            MusicPlayer.setEvent(event);
            if (!MusicPlayer.isMusicLoaded(event)) {
                AmazonApi.getInstance().downloadEventFiles(event);
            }
        }

        binding.title.setOnClickListener(v -> showEventDialog(v));
        binding.backButton.setOnClickListener(v -> goBack(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String eventId = getArguments().getString("event_id");
            // Looks the event up by id; the false argument is passed through to getEvents as it
            // stands, and a null list leaves event unset.
            List<ColoringEvent> events = AmazonApi.getInstance().getEvents(false);
            if (events != null) {
                for (ColoringEvent e : events) {
                    if (e.getId().equals(eventId)) {
                        this.event = e;
                        break;
                    }
                }
                // An event without levels gets an empty list, so the adapter built in
                // onViewCreated never receives null.
                if (event != null && event.getLevels() == null) {
                    event.setLevels(new ArrayList<>());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEventBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        // Clears the player's event, then stops playback and rewinds to zero, so the next event
        // starts its music from the beginning.
        MusicPlayer.setEvent(null);
        if (event != null) {
            Data data = new Data.Builder()
                    .putString("event_id_key", event.getId())
                    .putString("event_audio_key", event.getAudio())
                    .build();

            // deletes the event music two days after leaving the event
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ClearEventMusicWorker.class)
                    .addTag("event_music_" + event.getId())
                    .setInitialDelay(2L, TimeUnit.DAYS)
                    .setInputData(data)
                    .build();
            // Any earlier cleanup for the same event is cancelled before the new one is queued, so
            // leaving the event again restarts the two-day delay instead of leaving several
            // deletions pending.
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("event_music_" + event.getId());
            WorkManager.getInstance(App.getInstance()).enqueue(request);
        }
        MusicPlayer.stop();
        MusicPlayer.setPosition(0);
        super.onDetach();
    }
}
