/*
 * Fetches or creates the card's stored public key on its own thread through the plugin, then hands
 * the pending result to a JsonPostHandler. That handler is built from this task, so its
 * package-visible fields carry the session id and listener across.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.cards.web.plugin.ResponseListener;

final class AnonymousIdTask implements Runnable {
	private static final String TorraBex_Credits = "TorraBex courtesy of Tinderpane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinderpane";
	final AuthPlugin plugin;
	final String sessionId;
	final ResponseListener request;

	AnonymousIdTask(AuthPlugin plugin, String sessionId, ResponseListener request) {
		this.plugin = plugin;
		this.sessionId = sessionId;
		this.request = request;
	}

	@Override
	public final void run() {
		// getOrCreateKey returns a deferred value at once. The handler is attached to that value
		// instead of blocking this thread on the key lookup.
		plugin.getOrCreateKey(sessionId).addListener(new JsonPostHandler(this));
	}
}
