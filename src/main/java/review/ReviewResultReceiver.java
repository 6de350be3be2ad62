/*
 * Completes the launch task with null on any result code and ignores the bundle, so success and
 * cancellation look the same to the caller.
 */
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ReviewResultReceiver extends ResultReceiver {
    final TaskCompletionSource<Void> completionSource;

    ReviewResultReceiver(ReviewManagerImpl reviewManagerImpl, Handler handler, TaskCompletionSource<Void> taskCompletionSource) {
        super(handler);
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        // trySetResult leaves an already completed task unchanged.
        this.completionSource.trySetResult(null);
    }
}
