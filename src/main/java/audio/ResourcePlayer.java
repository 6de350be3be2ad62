package audio;

import android.content.Context;

import logging.AudioLogger;
import playback.SoundManager;

/**
 * Helper class to play a music resource.
 */
public class ResourcePlayer {
  private final static String tag = "b";

  private int resId;
  private boolean looping;

  /**
   * Setter for music resource ID of music to play.
   *
   * @param resId The resource ID.
   */
  public ResourcePlayer setResId(int resId) {
    this.resId = resId;
    return this;
  }

  /**
   * Asynchronous method to prepare and play the music on another thread.
   *
   * @param context The context from the running activity.
   */
  public void play3(final Context context) {
    // The application context is passed on rather than the activity context, so the thread does
    // not keep the activity alive.
    if (context != null && context.getApplicationContext() != null) {
      Thread t = new Thread(new Runnable() {
        @Override
        public void run() {
          // looping is never set in this class, so it is always false here.
          SoundManager.getInstance().play(resId, looping, context.getApplicationContext());
        }
      });

      t.start();
    } else {
      AudioLogger.error(tag, "ERROR: play(): Context cannot be null.");
    }
  }
}
