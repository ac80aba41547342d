package kik.pikik2ghl.app.cache;

import com.fenterex.async.AbstractCallback;

/**
 * Once the shared content is ready (or has failed), takes down the loading dialog that the card
 * browser showed while waiting for it.
 */
final class BrowserLoadListener extends AbstractCallback {
	final BrowserLoadCallback owner;

	BrowserLoadListener(BrowserLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		owner.browserFragment.showDialog(null);
	}
}
