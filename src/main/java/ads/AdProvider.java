/*
 * Common contract for full-screen ads: check loaded, show, then release.
 */
package ads;

import android.app.Activity;

public interface AdProvider {
  void show(Activity activity);

  boolean isLoaded();

  void onDestroy();
}
