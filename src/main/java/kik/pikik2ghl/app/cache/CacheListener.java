/*
 * Acts as the success listener that ImageCache.isCached attaches to the image requests it queues;
 * the downloaded image is not passed anywhere from here.
 */
package kik.pikik2ghl.app.cache;

import com.android.volley.Response;

final class CacheListener implements Response.Listener {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

	final ImageCache owner;

	CacheListener(final ImageCache owner) {
		this.owner = owner;
	}


	/**
	 * Ignores the image, because isCached only needs the request to be queued and does not use its
	 * result.
	 */
	@Override
	public final void onResponse(final Object imageResponse) {
		// NOOP
	}

}
