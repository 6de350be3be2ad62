package audio;

import android.content.Context;

import logging.AudioLogger;
import media.MusicSource;
import playback.MusicManager;

/**
 * Helper class to set properties of a music source and play it.
 */
public class MusicPlayer {
  private final static String tag = "a";

  private int volume;
  private boolean background;
  private boolean looping;
  private MusicSource source;

  /**
   * The source is created here so the setters can call it without a null check; every new player
   * starts with its own source.
   */
  public MusicPlayer() {
    if (source == null) {
      source = new MusicSource();
    }
  }

  /**
   * Setter for music source volume.
   *
   * @param volume The value of the volume.
   */
  public MusicPlayer setVolume(int volume) {
    source.setVolume(volume);
    return this;
  }

  /**
   * Setter for URL source of music to stream.
   *
   * @param url The source URL.
   */
  public MusicPlayer setUrl(String url) {
    source.setUrl(url);
    return this;
  }

  /**
   * Setter for the looping flag passed to the player.
   *
   * @param looping The flag value.
   */
  public MusicPlayer setLooping(boolean looping) {
    // This stores the looping flag; the background flag keeps its default of false.
    this.looping = looping;
    return this;
  }

  /**
   * Asynchronous method to prepare and play the music on another thread.
   *
   * @param context The context from the running activity.
   */
  public void play2(final Context context) {
    if (context != null && context.getApplicationContext() != null) {
      // Play only proceeds when at most one of a resource ID or a URL is set; a zero ID or a null
      // URL counts as unset.
      if (source.getResId() == 0 || source.getUrl() == null) {
        Thread t = new Thread(new Runnable() {
          @Override
          public void run() {
            // Playback runs on a new thread per call, so two calls start two independent plays.
            MusicManager.getInstance().play(source, volume, looping, background, context.getApplicationContext());
          }
        });

        t.start();
      } else {
        AudioLogger.error(tag, "ERROR: play(): Cannot set both a music resource and url.");
      }
    } else {
      AudioLogger.error(tag, "ERROR: play(): Context cannot be null.");
    }
  }
}
