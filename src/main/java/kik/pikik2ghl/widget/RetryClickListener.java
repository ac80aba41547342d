/*
 * Retry button handler that calls uploadPicture on the bar view held by the BugmeBarClickListener2
 * that created it.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final BugmeBarClickListener2 retryListener;

    RetryClickListener(BugmeBarClickListener2 listener) {
        this.retryListener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored.
        this.retryListener.barView.uploadPicture();
    }
}
