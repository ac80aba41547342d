/*
 * Builds and shows a long toast for a FailureHandler's error on the thread that runs it;
 * FailureHandler posts it to the UI thread.
 */
package kik.pikik2ghl.app.cache;

import android.widget.Toast;

import kik.pikik2ghl.R;

/**
 * Shows the failure toast for FailureHandler.
 */
final class FailureToastRunnable implements Runnable {
    final FailureHandler failureHandler;

    @Override public final void run() {
        // The generic message is the fallback, replaced only when the error is a DisplayableError,
        // which produces its own text given the activity.
        String toastMessage = failureHandler.activity.activity.getString(R.string.your_request_could_not_be_completed_please_try_again);
        if (failureHandler.error instanceof RequestErrors.DisplayableError) {
            final RequestErrors.DisplayableError apiError = (RequestErrors.DisplayableError) failureHandler.error;
            toastMessage = apiError.getDisplayMessage(failureHandler.activity.activity);
        }
        Toast
                .makeText(failureHandler.activity.activity, toastMessage, Toast.LENGTH_LONG)
                .show();
    }

    FailureToastRunnable(final FailureHandler failureHandler) {
        this.failureHandler = failureHandler;
    }
}
