package kik.pikik2ghl.app.cache;

import com.fenterex.async.RequestCallback;

/**
 * Shows a failure toast and finishes the activity when the request is cancelled.
 */
final class FailureHandler extends RequestCallback {
    final ErrorCallback activity;
    final Throwable    error;

    @Override public final void onCancel() {
        // The toast is posted to the UI thread, and the activity is finished right after without
        // waiting for it.
        activity.activity.runOnUiThread(new FailureToastRunnable(this));
        ShareHelper.openConversations(activity.activity);
    }

    FailureHandler(final ErrorCallback activity, final Throwable error) {
        this.activity = activity;
        this.error = error;
    }
}
