/*
 * Base callback for review service replies. On a result it asks the client's connection to finish
 * the given completion source and then logs a debug line. RequestInstallCallback calls this first
 * and then completes the task with its own data.
 */
package review;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import reviewcore.PlayLogger;
import reviewcore.ReviewCallback;
import reviewcore.ReviewServiceConnection;

class ReviewFlowInfoCallback extends ReviewCallback {
    final TaskCompletionSource completionSource;
    final PlayLogger logger;
    final ReviewClient manager;

    ReviewFlowInfoCallback(ReviewClient reviewClient, PlayLogger playLogger, TaskCompletionSource taskCompletionSource) {
        this.manager = reviewClient;
        this.logger = playLogger;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public void onResult(Bundle bundle) throws RemoteException {
        ReviewServiceConnection reviewServiceConnection = this.manager.connection;
        // The connection may be null; in that case the finish step is skipped, but the log line is
        // still written.
        if (reviewServiceConnection != null) {
            reviewServiceConnection.finish(this.completionSource);
        }
        this.logger.debug("onGetLaunchReviewFlowInfo");
    }
}
