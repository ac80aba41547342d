/*
 * Reacts to the stages of a load. On a value, it builds a progress dialog titled from resources,
 * posts ShowDialogTask to show it on the UI thread, and registers a DialogDismissCallback on host
 * holding the same dialog. On an error, it wraps the exception with a decoded prefix, fails the
 * reporter and opens the conversations screen. On completion, it cancels the reporter. Each
 * handler does nothing while tracking is on, checked on host for values and on reporter otherwise.
 */
package kik.pikik2ghl.app.cache;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;

/**
 * Shows a loading dialog while the host is running and reports failures.
 */
final class LoadingCallback extends AbstractCallback {

    /**
     * Index 1 is replaced by its decoded text when the class loads and serves as the prefix in
     * onError.
     */
    private static final String[] OBFUSCATED_STRINGS;

    final Activity activity;

    final Deferred host;

    final Deferred reporter;

    static {
        OBFUSCATED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Quillon.",
                "000370006300036000250014100000000370003400000001410001900055000460003000200000170010800103"};
        // every entry after the first is decoded in place: five digits per char, xor-ed with a rotating key
        for (int i = 1; i < OBFUSCATED_STRINGS.length; i++) {
            String encoded = OBFUSCATED_STRINGS[i];
            String decoded = "";
            // Each pass reads one five-digit group, and trailing digits short of five are skipped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 86;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 114;
                        break;
                    case 4:
                        key = 173;
                        break;
                    case 5:
                        key = 154;
                        break;
                    default:
                        key = 117;
                        break;
                }
                decoded = decoded + (char) (key ^ value);
            }
            OBFUSCATED_STRINGS[i] = decoded;
        }
    }

    LoadingCallback(Deferred host, Activity activity, Deferred reporter) {
        this.host = host;
        this.activity = activity;
        this.reporter = reporter;
    }

    @Override
    public void onError(Throwable exception) {
        if (!reporter.isTrackingEnabled()) {
            // Reassigning the parameter changes only the local reference. The new exception
            // carries the original message after the prefix.
            exception = new Exception(OBFUSCATED_STRINGS[1] + exception.getMessage());
            reporter.setFailure(exception);

            // Navigation happens only in this branch, after the reporter has been failed.
            ShareHelper.openConversations(activity);
        }
    }

    @Override
    public void onValue(Object ignored) {
        if (!host.isTrackingEnabled()) {
            // The dialog is built on whichever thread calls onValue, and only show() is posted to
            // the UI thread.
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setTitle(activity.getString(R.string.label_title_loading));
            activity.runOnUiThread(new ShowDialogTask(this, dialog));

            // DialogDismissCallback gets the same dialog so it can close what was shown here.
            host.addListener(new DialogDismissCallback(this, dialog));
        }
    }

    @Override
    public void onComplete() {
        if (!reporter.isTrackingEnabled()) {
            reporter.cancel();
        }
    }

}
