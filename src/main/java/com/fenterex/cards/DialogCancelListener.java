/*
 * Cancels the Deferred it was built with when the dialog is cancelled; the fragment reference is
 * stored, but onCancel does not use it.
 */
package com.fenterex.cards;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final KikCardsWebViewFragment webViewFragment;
	final Deferred callback;

	DialogCancelListener(KikCardsWebViewFragment webViewFragment, Deferred callback) {
        this.webViewFragment = webViewFragment;
        this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		callback.cancel();
	}
}
