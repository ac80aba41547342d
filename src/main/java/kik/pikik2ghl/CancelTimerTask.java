/*
 * When the timer fires, cancels the download task without interrupting it, then passes it to its
 * coordinator's retryOrFail.
 */
package kik.pikik2ghl;

import java.util.TimerTask;

final class CancelTimerTask extends TimerTask {

    final DownloadCoordinator.DownloadTask future;

    CancelTimerTask(final DownloadCoordinator.DownloadTask future) {
        super();
        this.future = future;
    }

    @Override
    public final void run() {
        this.future.cancel(false);
        this.future.coordinator.retryOrFail(this.future);
    }
}
