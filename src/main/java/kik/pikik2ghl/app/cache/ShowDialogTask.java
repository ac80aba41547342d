/*
 * Runnable that LoadingCallback posts through runOnUiThread so the progress dialog it built is
 * shown on the UI thread.
 */
package kik.pikik2ghl.app.cache;

import android.app.ProgressDialog;

final class ShowDialogTask implements Runnable {

    final LoadingCallback owner;

    final ProgressDialog dialog;

    ShowDialogTask(LoadingCallback owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }

}
