/*
 * Lets a caller fetch review info from the client and then show the review dialog. Launching wraps
 * the confirmation intent in an Intent for PlayCoreDialogWrapperActivity, together with the
 * activity's system UI flags and a result receiver bound to the main thread. The returned task
 * completes when that receiver gets any result.
 */
package review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

@SuppressLint({"RestrictedApi"})
public final class ReviewManagerImpl implements ReviewManager {
    // This handler uses the main looper, so the result receiver's callback runs on the UI thread.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ReviewClient manager;

    ReviewManagerImpl(ReviewClient reviewClient) {
        this.manager = reviewClient;
    }

    @Override
    public final Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // A no-op review shows nothing and returns an already completed task.
        if (reviewInfo.isNoOp()) {
            return Tasks.forResult(null);
        }
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        intent.putExtra("result_receiver", new ReviewResultReceiver(this, this.handler, taskCompletionSource));
        activity.startActivity(intent);
        return taskCompletionSource.getTask();
    }

    @Override
    public final Task<ReviewInfo> requestReviewInfo() {
        return this.manager.fetchReviewInfo();
    }
}
