package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenterex.async.Deferred;
import com.google.inject.Inject;

import java.util.Vector;
import java.util.concurrent.Callable;

import app.config.xml2.TimedTask;
import app.crypto.TaskScheduler;
import app.error.ReportHandler;

/**
 * Fragment that sends requests to the server: a progress dialog while one runs, and an error
 * dialog when one fails.
 */
public abstract class KikIqFragmentBase extends KikScopedDialogFragment implements ReportHandler {

    @Inject
    protected TaskScheduler requestScheduler;
    /** Which error showError reports, chosen by the fragment in shouldShowResult. */
    protected int dialogId;
    protected String errorTitle;
    protected String errorMessage;
    private final Vector pendingRequests = new Vector();
    /** The progress dialog shown for each request started with one. */
    private final java.util.Hashtable progressDialogs = new java.util.Hashtable();

    public final void startRequest(TimedTask request) {
        pendingRequests.addElement(request);
        requestScheduler.submitTask(request);
    }

    public final void startRequestWithProgress(TimedTask request, String message, boolean cancelable) {
        ProgressDialogFragment progress = new ProgressDialogFragment(message, cancelable);
        if (cancelable) {
            progress.setOnCancelListener(new IqCancelListener(this));
        }
        showDialog(progress);
        progressDialogs.put(request, progress);
        startRequest(request);
    }

    /** Runs the task (which may hand back a Deferred) behind a progress dialog. */
    public final Deferred runWithProgress(Callable task, String message) {
        showDialog(new ProgressDialogFragment(message, false));
        Deferred result = new Deferred();
        try {
            Object value = task.call();
            if (value instanceof Deferred) {
                result = (Deferred) value;
            } else {
                result.setSuccess(value);
            }
        } catch (Exception e) {
            result.setFailure(e);
        }
        // The caller's listeners (which set errorMessage) hear first: IqFragmentCallback is added
        // after the caller's own UI-thread step, even when the result is already in.
        final Deferred told = result;
        new Handler(Looper.getMainLooper()).post(() -> told.addListener(new IqFragmentCallback(this)));
        return told;
    }

    /** Results of the requests started before this call are ignored. */
    final void clearPendingRequest() {
        pendingRequests.removeAllElements();
        showDialog(null);
    }

    /** A request's owner hears of it when it waits (1), succeeds (2) or fails (3). */
    @Override
    public final void process(TimedTask request, int status) {
        if (status == TimedTask.WAITING || !pendingRequests.removeElement(request)) {
            return;
        }
        // Only the request's own progress dialog closes, not one that another request's result put up.
        final KikDialogFragment progress = (KikDialogFragment) progressDialogs.remove(request);
        Activity activity = getActivity();
        if (activity != null && progress != null) {
            activity.runOnUiThread(() -> dismissDialog(progress));
        }
        if (status == TimedTask.SUCCESS) {
            onRequestCompleted(request);
        } else if (status == TimedTask.FAILURE) {
            if (shouldShowResult(request) && activity != null) {
                activity.runOnUiThread(new IqRequestRunnable(this, request));
            }
        }
    }

    protected void onRequestCompleted(TimedTask request) {
    }

    /** Called for a failed request; true shows the error through showError. */
    protected boolean shouldShowResult(TimedTask request) {
        return true;
    }

    protected void showError(int dialogId, String payload) {
        if (errorMessage == null) {
            showMessageDialog(kik.pikik2ghl.util.UserNames.randomCutesyExclamation(),
                    getString(kik.pikik2ghl.R.string.your_request_could_not_be_completed_please_try_again));
        } else {
            showMessageDialog(errorTitle, errorMessage);
        }
    }

    /** Hook for the fragments that reload their data. */
    protected void refresh(Object data) {
    }
}
