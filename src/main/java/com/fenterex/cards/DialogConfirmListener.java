/*
 * Button click handler that completes the Deferred it was built with as a failure, passing null as
 * the failure value, whatever button index arrives.
 */
package com.fenterex.cards;

import android.content.DialogInterface;

import com.fenterex.async.Deferred;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final KikCardsWebViewFragment webViewFragment;
	final Deferred callback;

	DialogConfirmListener(KikCardsWebViewFragment webViewFragment, Deferred callback) {
        this.webViewFragment = webViewFragment;
        this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.setFailure(null);
	}
}
