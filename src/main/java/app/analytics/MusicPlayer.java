/*
 * Keeps all playback state in static fields, so every screen shares one music player and one sound
 * pool. Each play method builds a MediaPlayer only when none is held and otherwise resumes the
 * held one. Its completion listener releases the player and calls the same method again, which is
 * how playlist tracks chain and stories loop. stop() is the common reset, and the shop methods
 * call it first so a preview or owned track replaces whatever played. Short sounds go through
 * SoundPool, apart from the music player.
 */
package app.analytics;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.event.TrackPlayStartedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStoppedEvent;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.model.SoundsReadyEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

import app.levels.StoryManager;

/**
 * App-wide player: one MediaPlayer for background, story, event and shop music, and a SoundPool
 * for the game's short sounds. Track 0 is bundled; every other track, story and event file is
 * the one AmazonApi downloads into the files directory.
 */
public class MusicPlayer {

    /**
     * At most five short sounds play at once.
     */
    private static final int MAX_STREAMS = 5;
    /**
     * Left and right volume for every short sound.
     */
    private static final float VOLUME = 0.6f;
    private static final int WINTER_TRACK_1_ID = 15;
    private static final int WINTER_TRACK_2_ID = 16;
    private static final int THE_HUNT_TRACK_ID = 100;

    /**
     * Mirrors AppPreferences.isSoundEnabled(); set by init() and by AppPreferences.setSoundEnabled.
     */
    public static boolean soundEnabled = true;

    private static SoundPool soundPool;
    /**
     * Maps each Sound to the sample id SoundPool.load returned; filled in loadSounds.
     */
    private static final EnumMap<Sound, Integer> soundIds = new EnumMap<>(Sound.class);
    private static final Random random = new Random();

    /**
     * The single music player; null means nothing is loaded, and every release sets it back to
     * null.
     */
    private static MediaPlayer player;
    private static BaseStory story;
    private static ColoringEvent event;
    /**
     * Guards playEventMusic against restarting; cleared by stop() and when the event track ends.
     */
    private static boolean eventMusicPlaying;

    public enum Sound {
        WIN_LEVEL(R.raw.win_level),
        HINT(R.raw.hint),
        COLOR_DONE(R.raw.colordone),
        BUCKET_USE(R.raw.bucketuse),
        CHOOSE_COLOR(R.raw.choosecolor),
        TAP_1(R.raw.tap_1),
        TAP_2(R.raw.tap_2),
        TAP_3(R.raw.tap_3);

        final int resId;

        Sound(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Loads the sounds once, then posts the sticky SoundsReadyEvent that LoadingActivity waits
     * for. Every call posts it again, so a new loading screen also gets it.
     */
    public static void init() {
        soundEnabled = AppPreferences.isSoundEnabled();
        if (soundPool == null) {
            // The pool survives repeated init calls, so the sounds are loaded once per process.
            loadSounds();
        }
        EventBus.getDefault().postSticky(new SoundsReadyEvent());
    }

    private static void loadSounds() {
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        for (Sound sound : Sound.values()) {
            soundIds.put(sound, soundPool.load(App.getInstance(), sound.resId, 1));
        }
    }

    public static void playSound(Sound sound) {
        if (!soundEnabled) {
            return;
        }
        if (soundPool == null) {
            // Covers a sound requested before init; the sample ids then come from this new pool.
            loadSounds();
        }
        soundPool.play(soundIds.get(sound), VOLUME, VOLUME, 1, 0, 1f);
    }

    /**
     * Starts background music while a screen is visible and music is on: a held (paused) player
     * resumes; else the current story's music, or a random playlist track other than currentId.
     * Each finished track chains to the next.
     */
    public static void play(int currentId) {
        // Nothing starts while no screen is visible or while music is switched off in the
        // preferences.
        if (ActivityTracker.getInstance().getVisibleScreenCount() <= 0 || !AppPreferences.isMusicEnabled()) {
            return;
        }
        // A current story takes over from the playlist, but only when no player is held.
        if (player == null && story != null) {
            playStory(story);
            return;
        }
        if (player == null) {
            List<Integer> trackIds = AppPreferences.filterPlayableTracks(getTracks());
            if (trackIds.isEmpty()) {
                return;
            }
            // Picks again while the pick equals currentId, unless only one track is left; for
            // example with tracks [0, 3] and currentId 3 the loop ends on 0.
            int id = trackIds.get(random.nextInt(trackIds.size()));
            while (trackIds.size() > 1 && id == currentId) {
                id = trackIds.get(random.nextInt(trackIds.size()));
            }
            player = createTrackPlayer(id);
            // MediaPlayer.create returns null when the source can't be opened, and then nothing
            // plays.
            if (player == null) {
                return;
            }
            final int playedId = id;
            // playedId is passed on so the next random track differs from the one that just ended.
            player.setOnCompletionListener(mp -> {
                release();
                play(playedId);
            });
        }
        // Also resumes a paused player, whichever method created it.
        player.start();
    }

    public static void play() {
        play(-1);
    }

    public static void pause() {
        // The player is kept, so the next play() resumes where it paused.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Stops and releases whatever plays, so the next play request builds a new player.
     */
    public static void stop() {
        eventMusicPlaying = false;
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        release();
    }

    private static void release() {
        player.release();
        player = null;
    }

    public static void setPosition(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    /**
     * Ids of the tracks on the device: 0 to 14, plus the winter tracks and the hunt track once
     * their stories are unlocked.
     */
    public static List<Integer> getTracks() {
        List<Integer> trackIds = new ArrayList<>();
        for (int i = 0; i <= 14; i++) {
            if (isPlayingTrack(i)) {
                trackIds.add(i);
            }
        }
        // Both winter tracks come with story6 and the hunt track with story12, each only if its
        // file exists.
        if (StoryManager.getInstance().isStoryUnlocked("story6")) {
            if (isPlayingTrack(WINTER_TRACK_1_ID)) {
                trackIds.add(WINTER_TRACK_1_ID);
            }
            if (isPlayingTrack(WINTER_TRACK_2_ID)) {
                trackIds.add(WINTER_TRACK_2_ID);
            }
        }
        if (StoryManager.getInstance().isStoryUnlocked("story12") && isPlayingTrack(THE_HUNT_TRACK_ID)) {
            trackIds.add(THE_HUNT_TRACK_ID);
        }
        return trackIds;
    }

    /**
     * True when the track can be played here: track 0 is bundled, others must be downloaded.
     */
    public static boolean isPlayingTrack(int trackId) {
        return trackId == 0 || AppFiles.getTrackFile(trackId).exists();
    }

    private static MediaPlayer createTrackPlayer(int trackId) {
        if (trackId == 0) {
            return MediaPlayer.create(App.getInstance(), R.raw.tangram_background);
        }
        return createPlayer(AppFiles.getTrackFile(trackId));
    }

    private static MediaPlayer createPlayer(File file) {
        return MediaPlayer.create(App.getInstance(), Uri.fromFile(file));
    }

    /**
     * Plays an owned, downloaded track from the music shop once.
     */
    public static void playTrack(MusicShopItem track) {
        stop();
        // A track that isn't downloaded leaves player null after stop(), so the stop is reported
        // right away.
        if (isPlayingTrack(track.getId())) {
            player = createTrackPlayer(track.getId());
        }
        if (player == null) {
            EventBus.getDefault().post(new TrackPlayStoppedEvent());
            return;
        }
        player.setOnCompletionListener(mp -> {
            release();
            EventBus.getDefault().post(new TrackPlayStoppedEvent());
        });
        player.start();
        EventBus.getDefault().post(new TrackPlayStartedEvent(track));
    }

    /**
     * Streams a looping preview of a track that is not owned. False when offline or when the
     * stream can't be opened.
     */
    public static boolean play(MusicShopItem track) {
        stop();
        if (!App.getInstance().isNetworkAvailable()) {
            return false;
        }
        String url;
        // The hunt track streams from the story12 folder under its local file name; other previews
        // use the music URL plus the id, for example id 7 gives "7.mp3".
        if (track.getId() == THE_HUNT_TRACK_ID) {
            url = AmazonApi.getInstance().getMainUrl() + "stories_data/story12/" + AppFiles.getTrackFile(THE_HUNT_TRACK_ID).getName();
        } else {
            url = AmazonApi.getInstance().getMusicUrl() + track.getId() + ".mp3";
        }
        MediaPlayer preview = new MediaPlayer();
        try {
            preview.setDataSource(App.getInstance(), Uri.parse(url));
        } catch (IOException | IllegalArgumentException e) {
            preview.release();
            return false;
        }
        preview.setLooping(true);
        // prepareAsync returns at once and the stream starts when prepared, so true means the
        // request was made, not that sound is playing.
        preview.setOnPreparedListener(MediaPlayer::start);
        preview.prepareAsync();
        // Stored before it is prepared so stop() can release it while it is still loading.
        player = preview;
        EventBus.getDefault().post(new TrackPlayStartedEvent(track));
        return true;
    }

    public static void stopPreview() {
        stop();
        EventBus.getDefault().post(new TrackPlayStoppedEvent());
    }

    public static void setStory(BaseStory story) {
        MusicPlayer.story = story;
    }

    public static BaseStory getCurrentStory() {
        return story;
    }

    /**
     * Plays the story's downloaded soundtrack in a loop; story6 rotates the two winter tracks.
     */
    public static void playStory(BaseStory story) {
        // story6 has no single soundtrack file; it alternates the two winter tracks.
        if ("story6".equals(story.getId())) {
            playWinterTrack(0);
            return;
        }
        if (!AppPreferences.isMusicEnabled() || !AppFiles.getStoryFile(story).exists()) {
            return;
        }
        if (player == null) {
            player = createPlayer(AppFiles.getStoryFile(story));
            if (player == null) {
                return;
            }
            // Releasing and calling playStory again rebuilds the player, which loops the story
            // track.
            player.setOnCompletionListener(mp -> {
                release();
                playStory(story);
            });
        }
        player.start();
    }

    private static void playWinterTrack(int number) {
        if (!AppPreferences.isMusicEnabled() || !isPlayingTrack(WINTER_TRACK_1_ID) || !isPlayingTrack(WINTER_TRACK_2_ID)) {
            return;
        }
        if (player == null) {
            // Even numbers pick track 15 and odd ones 16, so 0, 1, 2 plays 15, 16, 15.
            player = createTrackPlayer(number % 2 == 0 ? WINTER_TRACK_1_ID : WINTER_TRACK_2_ID);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(mp -> {
                release();
                playWinterTrack(number + 1);
            });
        }
        player.start();
    }

    /**
     * Called once a story's music has downloaded: it starts if that story is the current one.
     */
    public static void onStoryLoaded(BaseStory loaded) {
        // A finished download for any other story is ignored.
        if (story != null && story.getId().equals(loaded.getId())) {
            playStory(story);
        }
    }

    public static void setEvent(ColoringEvent event) {
        MusicPlayer.event = event;
    }

    public static boolean isMusicLoaded(ColoringEvent event) {
        return AppFiles.getEventFile(event).exists();
    }

    /**
     * Loops the current event's downloaded music; repeated calls don't restart it.
     */
    public static void playEventMusic() {
        if (!AppPreferences.isMusicEnabled() || event == null || eventMusicPlaying || !isMusicLoaded(event)) {
            return;
        }
        if (player == null) {
            player = createPlayer(AppFiles.getEventFile(event));
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(mp -> {
                // Cleared before the call so the guard in playEventMusic lets the loop restart.
                eventMusicPlaying = false;
                release();
                playEventMusic();
            });
        }
        player.start();
        eventMusicPlaying = true;
    }

    public static boolean isEventMusicPlaying() {
        return eventMusicPlaying;
    }
}
