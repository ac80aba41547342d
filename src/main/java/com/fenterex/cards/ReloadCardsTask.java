/*
 * Runnable that asks the fragment's WebView for a fresh layout pass; it does not reload any
 * content.
 */
package com.fenterex.cards;

final class ReloadCardsTask implements Runnable {

	final KikCardsWebViewFragment webViewFragment;

	ReloadCardsTask(KikCardsWebViewFragment webViewFragment) {
		this.webViewFragment = webViewFragment;
	}

	@Override
	public void run() {
		webViewFragment.getWebView().requestLayout();
	}

}
