/*
 * Clears the bar's uploading flag when a dialog is cancelled, reaching the bar view through the
 * click listener it was built with.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final BugmeBarClickListener2 widget;

    DialogCancelListener(final BugmeBarClickListener2 widget) {
        this.widget = widget;
    }

    /**
     * Cancelling the dialog clears the bar's uploading flag.
     */
    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.widget.barView.uploading = false;
    }

}
