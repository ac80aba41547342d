/*
 * Dialog button listener that closes the dialog for any button pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int btn) {
        // The dialog passed to the callback is dismissed, not the held task.
        dialog.dismiss();
    }

    DismissDialogListener(DialogShowTask task) {
        this.dialog = task;
    }

    final DialogShowTask dialog;
}
