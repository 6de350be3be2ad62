/*
 * Handles the service's reply to a review-flow request. After the base callback finishes the
 * connection and logs, it builds a ReviewInfoImpl from the bundle and completes the pending task
 * with it.
 */
package review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import reviewcore.PlayLogger;

final class RequestInstallCallback extends ReviewFlowInfoCallback {
    final String packageName;

    RequestInstallCallback(ReviewClient reviewClient, TaskCompletionSource taskCompletionSource, String packageName) {
        super(reviewClient, new PlayLogger("OnRequestInstallCallback"), taskCompletionSource);
        this.packageName = packageName;
    }

    @Override
    public final void onResult(Bundle bundle) throws RemoteException {
        super.onResult(bundle);
        // The confirmation intent must be present, because ReviewInfoImpl throws
        // NullPointerException when it is null.
        PendingIntent pendingIntent = (PendingIntent) bundle.get("confirmation_intent");
        boolean noOp = bundle.getBoolean("is_review_no_op");
        this.completionSource.trySetResult(new ReviewInfoImpl(pendingIntent, noOp));
    }
}
