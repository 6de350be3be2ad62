/*
 * Central static audio control for the app: short effects go through a lazily built SoundPool,
 * while one shared MediaPlayer field carries background music, story and event soundtracks, shop
 * previews and streamed promos. The looping play methods build a player only when that field is
 * null, and their completion listeners release it, clear the field and start the next track, so
 * playback chains itself. stopBackgroundMusic is the common teardown, and the shop and promo paths
 * call it before starting. Music files are found on local storage by numeric id, missing ones are
 * requested from the download API, and shop and promo playback posts EventBus start and stop
 * events. The story and event to play are held in static fields that callers set before
 * playNextTrack or playEventTrack run.
 */
package com.jalsario.premium.coloring.book.utils;

import android.content.res.Resources;
import android.media.AudioManager;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import app.analytics.AppPreferences;
import app.levels.StoryManager;

public class SoundUtils {

    /**
     * At most five effects can sound at the same time in the pool.
     */
    private static final int MAX_STREAMS = 5;
    /**
     * The same level is used for the left and right channels of every effect.
     */
    private static final float VOLUME = 0.6f;

    private static SoundPool soundPool;
    /**
     * Filled by initSounds with the sample id that SoundPool.load returns for each effect.
     */
    private static EnumMap<GameSounds, Integer> soundIds = new EnumMap<>(GameSounds.class);
    /**
     * Only one music player exists at a time, and the play paths check this field for null before
     * building a new one.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Id 0 always counts as present and plays a bundled raw resource instead of a downloaded file.
     */
    public static final int MUSIC_DEFAULT_ID = 0;
    public static final int THE_HUNT_TRACK_ID = 100;
    public static final String THE_HUNT_TRACK_NAME = "audio_2020.06.15_11.06.57.726.mp3";
    public static final int WINTER_TRACK_1_ID = 15;
    public static final int WINTER_TRACK_2_ID = 16;

    /**
     * Order matters: playWinterTrack indexes this list by number modulo its size, so index 0 is
     * WINTER_TRACK_1_ID and index 1 is WINTER_TRACK_2_ID.
     */
    public static final List<Integer> tracks = new ArrayList<Integer>() {{
        add(WINTER_TRACK_1_ID);
        add(WINTER_TRACK_2_ID);
    }};

    /**
     * When set, playNextTrack plays this story's soundtrack instead of choosing a random track.
     */
    private static BaseStory baseStoryToPlay;
    private static ColoringEvent eventToPlay;
    /**
     * Keeps playEventTrack from starting again while the event soundtrack runs; it is cleared on
     * completion and in stopBackgroundMusic.
     */
    private static boolean eventTrackPlaying;

    /**
     * Each winter file is checked on its own, so when one already exists only the other is
     * downloaded; the shop item carries just the id, with empty and zero fields.
     */
    public static void loadWinterTracks() {
        if (!isTrackExist(WINTER_TRACK_1_ID)) {
            AmazonApi.getInstance().downloadMusicTrack(new MusicShopItem(WINTER_TRACK_1_ID, "", "", 0, 0, 0));
        }
        if (!isTrackExist(WINTER_TRACK_2_ID)) {
            AmazonApi.getInstance().downloadMusicTrack(new MusicShopItem(WINTER_TRACK_2_ID, "", "", 0, 0, 0));
        }
    }

    public static void loadStoryTrack(BaseStory baseStory) {
        if (!isStorySoundTrackFileExist(baseStory)) AmazonApi.getInstance().downloadStoryFiles(baseStory);
    }

    public enum GameSounds {
        ACCEPT_TILE(R.raw.accept_tile),
        REJECT_TILE(R.raw.reject_tile),
        WIN_LEVEL(R.raw.win_level),
        WIN_STORY(R.raw.storyslidefinished),
        TAP(R.raw.tap),
        HINT(R.raw.hint),
        COLOR_DONE(R.raw.colordone),
        BUCKET_USE(R.raw.bucketuse),
        CHOOSE_COLOR(R.raw.choosecolor),
        SHOUT_SUPER(R.raw.shout_super),
        SHOUT_NICE(R.raw.shout_nice),
        SHOUT_GOOD(R.raw.shout_good),
        SHOUT_AWESOME(R.raw.shout_awesome),
        SHOUT_GREAT(R.raw.shout_great),
        TAP_1(R.raw.tap_1),
        TAP_2(R.raw.tap_2),
        TAP_3(R.raw.tap_3);

        int resId;

        GameSounds(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Every effect is loaded with priority 1; SoundPool loads asynchronously, so a play issued
     * right after creation may be silent until loading finishes.
     */
    private static void initSounds() {
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        for (GameSounds sound : GameSounds.values()) {
            soundIds.put(sound, soundPool.load(App.getInstance(), sound.resId, 1));
        }
    }

    public static void playSound(final GameSounds sound) {
        if (!AppPreferences.isSoundEnabled()) {
            return;
        }
        // The pool is built on the first sound played while sound is enabled, so no samples load
        // while sound is off.
        if (soundPool == null) {
            initSounds();
        }
        soundPool.play(soundIds.get(sound), VOLUME, VOLUME, 1, 0, 1f);
    }

    /**
     * currentId is the track that just finished, and it is used to avoid playing the same track
     * twice in a row.
     */
    public static void playNextTrack(final int currentId) {
        // No music starts when the activity count is zero or below.
        if (AppBackgroundHelper.getInstance().getActivitiesCount() <= 0) {
            return;
        }
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        // Story mode overrides the random choice, and the id "story6" goes to the winter pair
        // starting at index 0.
        if (baseStoryToPlay != null) {
            if ("story6".equals(baseStoryToPlay.getId())) playWinterTrack(0);
            else playStoryTrack(baseStoryToPlay);
            return;
        }
        final List<Integer> trackIds = AppPreferences.filterPlayableTracks(getAllTrackIds());
        if (trackIds.isEmpty()) {
            return;
        }
        int id = trackIds.get(new Random().nextInt(trackIds.size()));
        // Example: with candidates [0, 3, 7], a currentId of 3 and a first pick of 3, the loop
        // draws again until it gets 0 or 7; with a single candidate a repeat is allowed.
        if (trackIds.size() > 1 && currentId == id) {
            while (currentId == id) {
                id = trackIds.get(new Random().nextInt(trackIds.size()));
            }
        }
        if (!isTrackExist(id)) {
            return;
        }
        // An existing player is resumed as it is; the chosen id matters only when a new player has
        // to be built.
        if (mediaPlayer == null) {
            if (id == MUSIC_DEFAULT_ID) {
                try {
                    mediaPlayer = MediaPlayer.create(App.getInstance(), R.raw.tangram_background);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                mediaPlayer = MediaPlayer.create(App.getInstance(), Uri.parse(FileUtils.getMusicFile(id).getPath()));
            }
            // MediaPlayer.create returns null when it cannot open the source, and then no music
            // plays.
            if (mediaPlayer == null) {
                return;
            }
            // The lambda needs an effectively final copy because id may be reassigned in the loop
            // above.
            int finalId = id;
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.release();
                mediaPlayer = null;
                playNextTrack(finalId);
            });
        }
        mediaPlayer.start();
    }

    /**
     * number selects from tracks by modulo: 0 plays track 1, 1 plays track 2, 2 plays track 1
     * again; both files must exist before anything plays.
     */
    public static void playWinterTrack(int number) {
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        if (!isTrackExist(WINTER_TRACK_1_ID) || !isTrackExist(WINTER_TRACK_2_ID)) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(App.getInstance(),
                    Uri.parse(FileUtils.getMusicFile(tracks.get(number % tracks.size())).getPath()));
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.release();
                mediaPlayer = null;
                // After index 0 finishes index 1 plays, and after index 1 it wraps back to 0.
                playWinterTrack((number + 1) % tracks.size());
            });
        }
        mediaPlayer.start();
    }

    public static void playStoryTrack(BaseStory baseStory) {
        // The id is checked before the music preference because playWinterTrack checks that
        // preference itself.
        if ("story6".equals(baseStory.getId())) {
            playWinterTrack(0);
            return;
        }
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        if (!isStorySoundTrackFileExist(baseStory)) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(App.getInstance(),
                    Uri.parse(FileUtils.getStorySoundTrackFile(baseStory).getPath()));
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.release();
                mediaPlayer = null;
                // Restarts the same story soundtrack with a fresh player, so it repeats until
                // stopped.
                playStoryTrack(baseStory);
            });
        }
        mediaPlayer.start();
    }

    public static void playEventTrack() {
        if (!AppPreferences.isMusicEnabled()) {
            return;
        }
        if (eventToPlay == null) return;
        // A missing file triggers a download and returns, so the music starts only on a later
        // call.
        if (!isEventSoundTrackFileExist(eventToPlay)) {
            AmazonApi.getInstance().downloadEventFiles(eventToPlay);
            return;
        }
        if (eventTrackPlaying) return;
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(App.getInstance(),
                    Uri.parse(FileUtils.getEventSoundTrackFile(eventToPlay).getPath()));
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(mp -> {
                eventTrackPlaying = false;
                mediaPlayer.release();
                mediaPlayer = null;
                playEventTrack();
            });
        }
        mediaPlayer.start();
        eventTrackPlaying = true;
    }

    public static boolean isStorySoundTrackFileExist(BaseStory baseStory) {
        return FileUtils.getStorySoundTrackFile(baseStory).exists();
    }

    public static boolean isEventSoundTrackFileExist(ColoringEvent coloringEvent) {
        return FileUtils.getEventSoundTrackFile(coloringEvent).exists();
    }

    public static List<Integer> getAllTrackIds() {
        List<Integer> trackIds = new ArrayList<>();

        // Ids 0 through 14 are the regular tracks; 0 always qualifies, so the list is never empty
        // before the preference filter.
        for (int i = 0; i <= 14; i++) {
            if (isTrackExist(i)) {
                trackIds.add(i);
            }
        }

        // Winter and story12 tracks are offered only once their story is unlocked and their file
        // exists.
        if (StoryManager.getInstance().isStoryUnlocked("story6")) {
            if (isTrackExist(WINTER_TRACK_1_ID)) {
                trackIds.add(WINTER_TRACK_1_ID);
            }
            if (isTrackExist(WINTER_TRACK_2_ID)) {
                trackIds.add(WINTER_TRACK_2_ID);
            }
        }

        if (StoryManager.getInstance().isStoryUnlocked("story12")) {
            if (isTrackExist(THE_HUNT_TRACK_ID)) {
                trackIds.add(THE_HUNT_TRACK_ID);
            }
        }
        return trackIds;
    }

    /**
     * The event flag is reset even without a player; the player is stopped only if playing, then
     * released and cleared so the next play builds a new one.
     */
    public static void stopBackgroundMusic() {
        eventTrackPlaying = false;
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Id 0 returns true before any file lookup.
     */
    public static boolean isTrackExist(int id) {
        return id == MUSIC_DEFAULT_ID ||
                FileUtils.getMusicFile(id).exists();
    }

    public static void playTrack(final MusicShopItem track) {
        // Ends whatever music is running so that the preview replaces it.
        stopBackgroundMusic();
        if (!isTrackExist(track.getId())) {
            EventBus.getDefault().post(new TrackPlayStoppedEvent());
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                EventBus.getDefault().post(new TrackPlayStoppedEvent());
                return;
            }
        }
        if (mediaPlayer == null) {
            if (track.getId() == MUSIC_DEFAULT_ID) {
                mediaPlayer = MediaPlayer.create(App.getInstance(), R.raw.tangram_background);
            } else {
                mediaPlayer = MediaPlayer.create(App.getInstance(),
                        Uri.parse(FileUtils.getMusicFile(track.getId()).getPath()));
            }
            if (mediaPlayer == null) {
                EventBus.getDefault().post(new TrackPlayStoppedEvent());
                return;
            }
            // A shop preview plays once. Completion releases the player and posts the stop event; it
            // does not chain to another track.
            mediaPlayer.setOnCompletionListener(__ -> {
                stopBackgroundMusic();
                EventBus.getDefault().post(new TrackPlayStoppedEvent());
            });
        }
        mediaPlayer.start();
        // The started event carries the item so listeners can tell which track is playing.
        EventBus.getDefault().post(new TrackPlayStartedEvent(track));
    }

    public static void stopTrack() {
        stopBackgroundMusic();
        EventBus.getDefault().post(new TrackPlayStoppedEvent());
    }

    /**
     * Streams a remote mp3 chosen by id; returns true once preparation has begun, not once audio
     * is heard, and false when offline or when setting the data source fails.
     */
    public static boolean playPromoSound(final MusicShopItem promoTrack) {
        stopBackgroundMusic();
        if (!App.getInstance().isNetworkAvailable()) {
            return false;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                return false;
            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                String path;
                // The story12 track comes from that story's folder under a fixed file name, and
                // every other id maps to a file name built from the id.
                if (promoTrack.getId() == THE_HUNT_TRACK_ID) {
                    path = "https://media-cdn.example/stories_data/story12/" + SoundUtils.THE_HUNT_TRACK_NAME;
                } else {
                    path = "https://media-cdn.example/backgroundmusic/music" + promoTrack.getId() + ".mp3";
                }
                mediaPlayer.setDataSource(App.getInstance(), Uri.parse(path));
                // Playback waits for the prepared callback, because prepareAsync returns before
                // the stream is ready.
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if (mediaPlayer == null) {
                return false;
            }
            // The promo loops until stopPromoSound or another teardown ends it.
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer.start();
        }
        EventBus.getDefault().post(new TrackPlayStartedEvent(promoTrack));
        return true;
    }

    public static void stopPromoSound() {
        // The stopped event is posted before the player is torn down.
        EventBus.getDefault().post(new TrackPlayStoppedEvent());
        stopBackgroundMusic();
    }

    public static BaseStory getBaseStoryToPlay() {
        return baseStoryToPlay;
    }

    /**
     * Setting null returns playNextTrack to random track selection.
     */
    public static void setBaseStoryToPlay(BaseStory baseStoryToPlay) {
        SoundUtils.baseStoryToPlay = baseStoryToPlay;
    }

    public static ColoringEvent getEventToPlay() {
        return eventToPlay;
    }

    public static void setEventToPlay(ColoringEvent eventToPlay) {
        SoundUtils.eventToPlay = eventToPlay;
    }

    public static boolean isEventTrackPlaying() {
        return eventTrackPlaying;
    }
}
