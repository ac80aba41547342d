package kik.pikik2ghl.chat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.fenterex.android.MetricsStore;

import java.util.Vector;

import app.config.xml2.TimedTask;
import app.error.ReportHandler;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;

/**
 * Activity that sends requests to the server: a progress dialog while one runs, and an error
 * dialog when one fails (the activity side of KikIqFragmentBase).
 */
public abstract class KikIqActivityBase extends KikActivityBase implements ReportHandler {

    protected String errorTitle;
    protected String errorMessage;
    /** The metrics events the screens send. */
    protected MetricsStore requestService;
    private Dialog dialog;
    private final Vector pendingRequests = new Vector();

    public final void startRequest(TimedTask request) {
        pendingRequests.addElement(request);
        AppContext.getApp().getTimer().submitTask(request);
    }

    final void showProgress(String message) {
        dismissDialog();
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(message);
        progress.setCancelable(false);
        dialog = progress;
        progress.show();
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** A request's owner hears of it when it waits (1), succeeds (2) or fails (3). */
    @Override
    public final void process(TimedTask request, int status) {
        if (status == TimedTask.WAITING || !pendingRequests.removeElement(request)) {
            return;
        }
        if (status == TimedTask.SUCCESS) {
            onRequestFailed(request);
        } else if (status == TimedTask.FAILURE && shouldRetry(request)) {
            runOnUiThread(new IqActivityRunnable(this));
        }
    }

    /** Called when a request has its result. */
    protected void onRequestFailed(TimedTask request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    /** Called for a failed request; true shows the error dialog. */
    protected boolean shouldRetry(TimedTask request) {
        return true;
    }

    static void access$1500(KikIqActivityBase activity, String title, String message) {
        activity.dismissDialog();
        AlertDialog alert = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok), new DismissDialogListener(activity, alert));
        activity.dialog = alert;
        alert.show();
    }
}
