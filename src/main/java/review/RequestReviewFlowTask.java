/*
 * Runs one review-flow request against the bound review service. It takes the service binder from
 * the client's connection. It then sends the package name, the extras from ReviewExtras.create,
 * and a RequestInstallCallback that completes the second completion source. A RemoteException is
 * logged and turned into a failed task instead of propagating.
 */
package review;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import reviewcore.IReviewService;
import reviewcore.TaskBase;

final class RequestReviewFlowTask extends TaskBase {
    final TaskCompletionSource completionSource;
    final ReviewClient manager;

    /**
     * The first completion source is handed to TaskBase. The second is the one completed here on
     * failure and by the callback on success.
     */
    RequestReviewFlowTask(ReviewClient reviewClient, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.manager = reviewClient;
        this.completionSource = taskCompletionSource2;
    }

    @Override
    protected final void execute() {
        try {
            IReviewService iReviewService = (IReviewService) this.manager.connection.getBinder();
            String packageName = ReviewClient.getPackageName(this.manager);
            iReviewService.requestReviewFlow(packageName, ReviewExtras.create(), new RequestInstallCallback(this.manager, this.completionSource, ReviewClient.getPackageName(this.manager)));
        } catch (RemoteException e) {
            ReviewClient.getLogger().error(e, "error requesting in-app review for %s", ReviewClient.getPackageName(this.manager));
            this.completionSource.trySetException(new RuntimeException(e));
        }
    }
}
