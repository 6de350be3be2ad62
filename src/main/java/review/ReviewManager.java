/*
 * Two-step review API: first request a ReviewInfo, then launch the flow with it.
 */
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);

    Task<ReviewInfo> requestReviewInfo();
}
