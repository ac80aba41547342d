package kik.pikik2ghl.torrabex;


import app.model.Contact;
import android.os.Bundle;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;

import java.util.List;

/**
 * Settles a card browser request and passes the resulting cache key back to the bridge.
 */
final class BrowserReloadCallback extends RequestCallback {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

	final CardsWebBridge bridge;
	final Deferred result;
	final List list;
	final KikCardBrowserFragment fragment;

	BrowserReloadCallback(final CardsWebBridge bridge, final Deferred result, final List list,
			final KikCardBrowserFragment fragment) {
		this.bridge = bridge;
		this.result = result;
		this.list = list;
		this.fragment = fragment;
	}

	@Override
	public final void onCancel() {
		super.onCancel();
		// The fragment may be null, and then a cancel stops at the superclass. A cancel never
		// settles result.
		if (this.fragment != null) {
			this.fragment.reload();
		}
	}

	@Override
	public final void onFailure(final Throwable paramThrowable) {
		super.onFailure(paramThrowable);
		// The failure passes to the caller's deferred unchanged.
		this.result.setFailure(paramThrowable);
	}

	@Override
	public final void onValue(final Object paramCacheKey) {
		final Contact cacheKey = (Contact) paramCacheKey;
		super.onValue(cacheKey);
		// Success is sent as an empty bundle before the bridge gets the cache key, the list and
		// the current web view mode.
		this.result.setSuccess(new Bundle());
		CardsWebBridge.openContactChat(this.bridge, cacheKey, this.list, this.bridge.webFragment.getResolvedStyle());
	}
}
